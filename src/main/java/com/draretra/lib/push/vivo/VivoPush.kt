/*
 * Registers the device with vivo push for the IPush contract under type 3. request starts three
 * SDK calls in a row. Only PushClient's turnOnPush listener resumes the coroutine, and on success
 * it reads the registration ID from PushClient. The VUpsManager turn-on and token registration
 * only log their outcomes. The remaining methods mirror the Oppo adapter: a ROM check, an SDK-side
 * unregister and bundle flattening.
 */
package com.draretra.lib.push.vivo

import android.content.Context
import android.os.Bundle
import com.draretra.lib.push.IPush
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.PushResult
import com.draretra.lib.push.core.LogUtils
import com.draretra.lib.push.core.RomUtil
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient
import com.vivo.push.ups.TokenResult
import com.vivo.push.ups.UPSRegisterCallback
import com.vivo.push.ups.VUpsManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class VivoPush : IPush(3) {

    override suspend fun request(context: Context): PushResult? = suspendCancellableCoroutine { cont ->
        // 初始化PushClient
        PushClient.getInstance(context).initialize()

        // 打开push开关
        PushClient.getInstance(context).turnOnPush(object : IPushActionListener {
            override fun onStateChanged(state: Int) {
                // Only the first state change resumes; later ones return early so the continuation
                // is never resumed twice.
                if (!cont.isActive) return
                if (state == 0) {
                    // The token is read from the client at this moment rather than supplied by the
                    // callback.
                    val regId = PushClient.getInstance(context).regId
                    LogUtils.i(TAG, "request turnOnPushSuccess token:$regId")
                    cont.resume(
                        PushResult(0, null, TYPE, regId)
                    )
                } else {
                    LogUtils.i(TAG, "request turnOnPushFailure")
                    // A nonzero state becomes the result code with no token; for example, state 5
                    // gives PushResult(5, null, 3, null).
                    cont.resume(
                        PushResult(state, null, TYPE, null)
                    )
                }
            }

        })

        //打开push总开关
        VUpsManager.getInstance().turnOnPush(
            context
        ) { result ->
            if (result.returnCode == 0) {
                LogUtils.i(TAG, "统一推送联盟 初始化成功")
            } else {
                LogUtils.i(TAG, "统一推送联盟 初始化失败")
            }
        }

        // APP_ID, APP_KEY and APP_SECRET come from the "vivo" config; without that config all
        // three are null.
        val pushFlagConfig = PushManager.getInstance().getPushConfig("vivo")
        // 注册设备
        VUpsManager.getInstance().registerToken(
            context,
            pushFlagConfig?.optString("APP_ID"),
            pushFlagConfig?.optString("APP_KEY"),
            pushFlagConfig?.optString("APP_SECRET"),
            object : UPSRegisterCallback {
                override fun onResult(result: TokenResult) {
                    if (result.returnCode == 0) {
                        // This token is only logged; the returned PushResult comes from the
                        // PushClient listener above.
                        LogUtils.i(TAG, "统一推送联盟 注册成功 regID = ${result.token}")
                    } else {
                        LogUtils.i(TAG, "统一推送联盟 注册失败")
                    }
                }
            }
        )
    }

    override fun guessConditional(context: Context, areaCode: String?): Boolean {
        // areaCode is ignored; only the ROM check decides.
        return RomUtil.isVivo()
    }

    override fun inflatePushDataFromBundle(bundle: Bundle?): Map<String, String> {
        val payload: MutableMap<String, String> = mutableMapOf()
        bundle?.run {
            keySet().forEach {
                // This is the same flattening as in OppoPush: null values become the text "null",
                // and a null bundle yields an empty map.
                payload[it] = get(it).toString()
            }
        }
        return payload
    }

    override fun unRegister(context: Context) {
        // Both listeners are empty, so the results of turning push off and unregistering the token
        // are discarded.
        PushClient.getInstance(context).turnOffPush ( object : IPushActionListener {
            override fun onStateChanged(state: Int) {

            }
        })
        VUpsManager.getInstance().unRegisterToken(context, object : UPSRegisterCallback {
            override fun onResult(p0: TokenResult) {

            }
        })
    }

    companion object {
        const val TAG = "VivoPush"
        const val TYPE = 3
    }
}
