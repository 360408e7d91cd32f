// Stand-in for Play Billing's result constants (used by mediautil/ConnectivityMonitor.kt): a result
// is its code and message; ERROR_RESULT is the generic error (6).
package billing

object BillingConstants {
    data class Result(val code: Int, val message: String)

    @JvmField val ERROR_RESULT = Result(6, "An internal error occurred.")

    @JvmStatic
    fun create(code: Int, message: String): Result = Result(code, message)
}
