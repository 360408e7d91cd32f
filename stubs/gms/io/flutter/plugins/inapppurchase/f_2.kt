// Stand-in for R8-named listeners of the in_app_purchase plugin (used by app/tasks/BackgroundTask.java
// kinds 11-14): f_2 takes a billing result with its purchase token, e_2 a consume result with its token.
package io.flutter.plugins.inapppurchase

import billing.BillingOutcome

class f_2(private val listener: (BillingOutcome, String?) -> Unit) {
    fun f(outcome: BillingOutcome, token: String?) = listener(outcome, token)
}

class e_2(private val listener: (BillingOutcome, String?) -> Unit) {
    fun a(outcome: BillingOutcome, token: String?) = listener(outcome, token)
}
