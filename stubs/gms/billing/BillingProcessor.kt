// Stand-in for Play Billing's client internals (used by mediautil/ConnectivityMonitor.kt and
// app/tasks/BackgroundTask.java kinds 12-14): logs the results it is given; there is no billing
// service here, so consuming, acknowledging and querying answer "billing unavailable".
package billing

import android.util.Log
import io.flutter.plugins.inapppurchase.e_2
import io.flutter.plugins.inapppurchase.f_2
import jobs.JobServiceHolder
import records.DispatchRecord

class BillingProcessor {
    fun logResult(kind: Int, outcome: Any?, reason: Any?) {
        Log.i("BillingProcessor", "$kind $outcome $reason")
    }

    companion object {
        @JvmStatic
        fun processConsumption(processor: BillingProcessor, params: JobServiceHolder, listener: e_2) =
            listener.a(BillingOutcomes.BILLING_UNAVAILABLE, params.service as String?)

        @JvmStatic
        fun processPurchase(processor: BillingProcessor, purchase: BillingPurchase, listener: f_2) =
            listener.f(BillingOutcomes.BILLING_UNAVAILABLE, purchase.token)

        @JvmStatic
        fun processProductDetails(processor: BillingProcessor, query: DispatchRecord, listener: f_2) =
            listener.f(BillingOutcomes.BILLING_UNAVAILABLE, null)
    }
}
