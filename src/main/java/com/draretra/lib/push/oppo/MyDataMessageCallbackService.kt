/*
 * Runs the DataMessageCallbackService handling for each data message, then logs its content, which
 * is printed as null when the message is null.
 */
package com.draretra.lib.push.oppo

import android.content.Context
import com.draretra.lib.push.core.LogUtils
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class MyDataMessageCallbackService : DataMessageCallbackService() {
    override fun processMessage(p0: Context?, p1: DataMessage?) {
        super.processMessage(p0, p1)
        LogUtils.i("MyDataMessageCallbackService","processMessage p1:${p1?.content}")
    }
}
