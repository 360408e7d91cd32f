// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package runnables

import android.util.Log

/** Reports an on-demand fatal error; with no server here it is logged. */
class DispatchRunnable(val kind: Int, val reporter: Any?, val error: Throwable) : Runnable {
    override fun run() {
        Log.e("FirebaseCrashlytics", "On-demand fatal event", error)
    }
}
