// Stand-in for androidx.activity's synchronous result holder (dispatch2/DispatchRunnable.kt type 1).
package reply

class ResultHolder(@JvmField val value: Any?)
