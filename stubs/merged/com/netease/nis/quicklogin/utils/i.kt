// Stand-in for an R8-named helper of NetEase quick login (not in any registry): hands a request's
// answer to its callback, c an error code and message, d the response.
package com.netease.nis.quicklogin.utils

import com.netease.nis.basesdk.HttpUtil

object i {
    @JvmStatic
    fun c(callback: HttpUtil.ResponseCallBack?, code: Int, message: String?) {
        callback?.onError(code, message)
    }

    @JvmStatic
    fun d(callback: HttpUtil.ResponseCallBack?, response: String?) {
        callback?.onSuccess(response)
    }
}
