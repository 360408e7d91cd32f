/*
 * Receives Firebase messaging callbacks: incoming messages are only logged, and each new token is
 * forwarded to the shared PushManager as a result carrying FcmPush's type.
 */
package com.draretra.lib.push.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.PushResult
import com.draretra.lib.push.core.LogUtils

class HTFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)
        LogUtils.v("HTFirebaseMessagingService", "onMessageReceived p0:${p0.data}")
    }

    override fun onNewToken(token: String) {
        PushManager.instance.onTokenResult(PushResult(0, null, FcmPush.TYPE, token))
    }

}
