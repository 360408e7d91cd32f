/*
 * Logs every key and value in the launching intent's extras under the OppoInternalActivity tag;
 * without extras nothing is logged.
 */
package com.draretra.lib.push.oppo

import android.app.Activity
import android.os.Bundle
import com.draretra.lib.push.core.LogUtils

class InternalActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.run {
            keySet().forEach {
                LogUtils.i("OppoInternalActivity", "get data:" + it + "=" + get(it))
            }

        }
    }
}
