/*
 * Adapts the Heytap push SDK to the IPush contract under type 4. request suspends until the SDK's
 * registration or error callback fires, and turns the response code and registration ID into a
 * PushResult. guessConditional asks the SDK whether the device supports push, unRegister hands off
 * to the SDK, and inflatePushDataFromBundle flattens extras into strings.
 */
package com.draretra.lib.push.oppo

import android.content.Context
import android.os.Bundle
import com.draretra.lib.push.IPush
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.PushResult
import com.draretra.lib.push.core.LogUtils
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The 4 passed to IPush equals TYPE, which is also stamped into each PushResult built here.
 */
class OppoPush : IPush(4) {
    override suspend fun request(context: Context): PushResult? =
        suspendCancellableCoroutine { cont ->

            val pushFlagConfig = PushManager.getInstance().getPushConfig("oppo")
            // Without an "oppo" config both credentials are null. onRegister or onError resumes
            // the coroutine, whichever comes first.
            HeytapPushManager.register(
                context,
                pushFlagConfig?.optString("APP_KEY"),
                pushFlagConfig?.optString("APP_SECRET"),
                object : ICallBackResultService {
                    override fun onRegister(responseCode: Int, registerId: String?) {
                        LogUtils.i(TAG, "request onRegister isActive = ${cont.isActive}")
                        // Checking isActive keeps a late or repeated callback from resuming a
                        // continuation that has already completed; resuming a completed one would
                        // throw.
                        if (!cont.isActive) return
                        // Code 0 carries the token in registerId; any other code is returned with no
                        // token.
                        if (responseCode == 0) {
                            cont.resume(
                                PushResult(
                                    responseCode,
                                    null,
                                    TYPE,
                                    registerId
                                )
                            )
                        } else {
                            // For example, responseCode 12 gives PushResult(12, null, 4, null):
                            // the failure code is kept but registerId is dropped.
                            cont.resume(
                                PushResult(
                                    responseCode,
                                    null,
                                    TYPE,
                                    null
                                )
                            )
                        }
                    }


                    // The status, unregister, push-time and notification-status callbacks are
                    // empty, so their results go nowhere.
                    override fun onGetPushStatus(p0: Int, p1: Int) {

                    }

                    override fun onUnRegister(p0: Int) {

                    }

                    override fun onSetPushTime(p0: Int, p1: String?) {

                    }

                    override fun onError(errorCode: Int, message: String?) {
                        // Unlike onRegister, this path carries the SDK's message into the result's
                        // second field.
                        if (cont.isActive) cont.resume(PushResult(errorCode, message, TYPE, null))
                    }

                    override fun onGetNotificationStatus(p0: Int, p1: Int) {

                    }
                })
        }

    override fun guessConditional(context: Context, areaCode: String?): Boolean {
        // areaCode is not consulted; the SDK alone decides support.
        return HeytapPushManager.isSupportPush(context)
    }

    override fun unRegister(context: Context) {
        // Nothing here observes whether unregistering succeeded.
        HeytapPushManager.unRegister()
    }

    override fun inflatePushDataFromBundle(bundle: Bundle?): Map<String, String> {
        val payload: MutableMap<String, String> = mutableMapOf()
        bundle?.run {
            keySet().forEach {
                // Each value goes through toString, so a null value is stored as the text "null".
                // A null bundle gives an empty map.
                payload[it] = get(it).toString()
            }
        }
        return payload
    }

    companion object {
        const val TAG: String = "OppoPush"
        const val TYPE = 4
    }

}
