// Stand-in for a library class merged into mediautil/ConnectivityMonitor.kt (the merged files' rule:
// a plain stand-in under the name it uses, with only the members called).
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import mediautil.ConnectivityMonitor

/** Tells the monitor the active network's type when connectivity changes. */
class StateReceiver(private val monitor: ConnectivityMonitor, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        ConnectivityMonitor.updateNetworkType(monitor, manager.activeNetworkInfo?.type ?: -1)
    }
}
