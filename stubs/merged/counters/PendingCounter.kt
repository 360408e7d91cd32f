// Stand-in for a merged library's countdown of pending work (dispatch kind 27): the count and what to
// call when it reaches zero.
package counters

class PendingCounter(@JvmField var pending: Int, @JvmField val callback: Callback) {
    fun interface Callback {
        fun onDone()
    }
}
