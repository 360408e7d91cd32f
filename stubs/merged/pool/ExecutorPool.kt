// Stand-ins for a merged library's executor pool (dispatch kind 7): how long it has been idle and its
// owner's state, which a reset is requested on.
package pool

class ExecutorPool(@JvmField val owner: Owner) {
    @JvmField var idleTimeMs = 0L

    class Owner(@JvmField val state: Any?)
}

class PoolState {
    @JvmField var resetRequested = false
}
