// Stand-in for media3's Log helper (dispatch/DispatchRunnable.kt kind 13): an error on Android's log.
package logging

import android.util.Log

object PlayerLog {
    @JvmStatic
    fun log(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
