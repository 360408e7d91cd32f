// Stand-in for Play Billing's client internals (used by dispatch2/ConnectivityMonitor.kt): logs the
// results it is given; there is no billing service here.
package billing

import android.util.Log

class BillingProcessor {
    fun logResult(kind: Int, outcome: Any?, reason: Any?) {
        Log.i("BillingProcessor", "$kind $outcome $reason")
    }
}
