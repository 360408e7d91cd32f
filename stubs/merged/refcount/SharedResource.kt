// Stand-in for a merged library's reference-counted resource (dispatch kind 22): its count, whether it
// is released, the error of a release too many, and the release itself.
package refcount

class SharedResource(@JvmField var refCount: Int, private val onRelease: Runnable) {
    @JvmField val lock: Any? = Any()
    @JvmField var released = false
    @JvmField var failure: Throwable? = null

    fun release() {
        released = true
        onRelease.run()
    }
}
