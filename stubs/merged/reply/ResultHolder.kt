// Stand-in for androidx.activity's synchronous result holder (mediautil/DispatchRunnable.kt type 1).
package reply

class ResultHolder(@JvmField val value: Any?)
