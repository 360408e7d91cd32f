// Stand-in for Aliyun log's TimeUtils (its producer is native): a takes the server's time from a
// date text in the first of the given formats that reads it, and keeps it.
package com.aliyun.sls.android.producer.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtils {
    @JvmField var serverTimeMillis = 0L

    @JvmStatic
    fun a(date: String?, formats: Array<String>?) {
        if (date == null || formats == null) return
        for (format in formats) {
            try {
                serverTimeMillis = SimpleDateFormat(format, Locale.US).parse(date)!!.time
                return
            } catch (e: ParseException) {
            }
        }
    }
}
