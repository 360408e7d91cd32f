// Stand-in for a merged library's deferred event (dispatch kind 1, ActionRunnable kind 20): its source, payload
// and kind, marked once it has run.
package deferred

class DeferredEvent(@JvmField val source: Any?, @JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {
    constructor(source: Any?, kind: Int) : this(source, null, kind)

    @Volatile @JvmField var ran = false

    override fun run() {
        ran = true
    }
}
