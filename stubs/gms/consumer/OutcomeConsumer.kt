// Stand-in for Play Billing's result consumer (used by mediautil/ConnectivityMonitor.kt).
package consumer

fun interface OutcomeConsumer {
    fun accept(outcome: Any?)
}
