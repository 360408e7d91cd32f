/*
 * Lets CompatibleDataMessageCallbackService process each incoming data message first, then logs
 * the message content, which appears as null when the message is null.
 */
package com.draretra.lib.push.oppo

import android.content.Context
import com.draretra.lib.push.core.LogUtils
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class MyCompatibleDataMessageCallbackService : CompatibleDataMessageCallbackService() {

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        LogUtils.i("MyCompatibleDataMessageCallbackService","processMessage message:${message?.content}")
    }
}
