/*
 * Receives vivo push callbacks. Each registration ID the SDK delivers is wrapped in a PushResult
 * of type VivoPush.TYPE and passed to PushManager.onTokenResult. Notification clicks are ignored.
 */
package com.draretra.lib.push.vivo

import android.content.Context
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.PushResult
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class HTPushMessageReceiver : OpenClientPushMessageReceiver() {

    override fun onReceiveRegId(p0: Context?, regId: String?) {
        val pushResult = PushResult(
            type = VivoPush.TYPE,
            token = regId
        )
        PushManager.getInstance().onTokenResult(pushResult)
    }

    override fun onNotificationMessageClicked(p0: Context?, p1: UPSNotificationMessage?) {

    }

}
