/*
 * Supplies Firebase Cloud Messaging as a push channel: request initializes Firebase and suspends
 * until the token fetch completes, turning success or failure into a PushResult rather than
 * throwing. guessConditional decides from the area code and Google Play services status whether
 * this channel applies, and inflatePushDataFromBundle flattens a bundle into string pairs.
 */
package com.draretra.lib.push.fcm

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.draretra.lib.push.IPush
import com.draretra.lib.push.PushResult
import com.draretra.lib.push.core.LogUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class FcmPush : IPush(0) {

    companion object {
        const val TAG = "FcmPush"
        const val TYPE = 0
    }

    override suspend fun request(context: Context): PushResult {
        FirebaseApp.initializeApp(context)
        // The completion listener resumes the continuation once on each path: -1 with the
        // exception message on task failure, 0 with the token on success, -1 with no message if
        // reading the result throws.
        return suspendCancellableCoroutine { cont ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    LogUtils.e(TAG, task.exception)
                    cont.resume(PushResult(-1, task.exception?.message, TYPE, null))
                    return@addOnCompleteListener
                }
                try {
                    // A null result becomes an empty token, so callers get code 0 with an empty
                    // string rather than null.
                    val imToken = task.result ?: ""
                    cont.resume(PushResult(0, null, TYPE, imToken))
                } catch (e: java.lang.Exception) {
                    LogUtils.e(TAG, e)
                    cont.resume(PushResult(-1, null, TYPE, null))
                }
            }
        }

    }

    override fun guessConditional(context: Context, areaCode: String?): Boolean {
        if (TextUtils.equals(areaCode, "CN")) {
            //如果在中国，直接不初始化
            LogUtils.i(TAG, "guessConditional ignore in china")
            return false
        }
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

        // Any status other than SUCCESS, such as missing or outdated Play services, counts as
        // unavailable.
        val available = code == ConnectionResult.SUCCESS
        LogUtils.i(TAG, "guessConditional available:$available")
        return available
    }

    override fun inflatePushDataFromBundle(bundle: Bundle?): MutableMap<String, String> {
        val payload = mutableMapOf<String, String>()
        if (bundle != null) {
            for (key in bundle.keySet()) {
                // A null value becomes the string "null", since Kotlin's toString on a null
                // receiver returns that.
                payload[key] = bundle.get(key).toString()
            }
        }

        return payload
    }


    override fun setAutoInitEnable(enable: Boolean) {
        FirebaseMessaging.getInstance().isAutoInitEnabled = enable
    }

    override fun unRegister(context: Context) {

    }
}
