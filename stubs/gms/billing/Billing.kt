// Stand-ins for R8-merged internals of Play Billing (used by app/tasks/BackgroundTask.java kinds 11-14,
// 19): a result (code, message), the callback that results are reported to, a purchase, and the
// holder that a posted result is delivered to. The billing service is not rebuilt.
package billing

data class BillingOutcome(val code: Int, val message: String)

object BillingOutcomes {
    /** The service did not answer in time. */
    @JvmField val PRIMARY_KEY = BillingOutcome(-3, "Timeout communicating with service.")
    @JvmField val BILLING_UNAVAILABLE = BillingOutcome(3, "Billing service unavailable on device.")
}

class BillingPurchase(@JvmField val token: String)

/** Keeps each reported result: its kind, outcome and reason. */
class BillingCallback {
    @JvmField val reported = ArrayList<String>()
    fun reportResult(kind: Int, outcome: BillingOutcome, reason: Any?) { reported.add("$kind ${outcome.code} $reason") }
}

/** Delivers a posted result to its callback. */
class CallbackHolder(private val callback: (Any?) -> Unit) {
    fun deliver(result: Any?) = callback(result)
}
