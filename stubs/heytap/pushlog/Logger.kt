// Stand-in for the heytap push SDK's logger (R8-merged, used by app/tasks/BackgroundTask.java kinds 10, 15).
package pushlog

import android.util.Log

object Logger {
    @JvmStatic fun i(message: String?) { Log.i("mcssdk", message.toString()) }
    @JvmStatic fun d(message: String?) { Log.d("mcssdk", message.toString()) }
}
