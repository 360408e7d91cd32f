// Stand-in for NetEase's base SDK HttpUtil (not in any registry): the callback of an HTTP request.
package com.netease.nis.basesdk

object HttpUtil {
    interface ResponseCallBack {
        fun onSuccess(response: String?)
        fun onError(code: Int, message: String?)
    }
}
