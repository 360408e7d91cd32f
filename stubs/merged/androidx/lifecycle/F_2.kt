// Stand-in for the R8 name of lifecycle-process's ProcessLifecycleOwner (dispatch kind 12): started (a)
// and resumed (b) activity counts, whether pause (c) and stop (d) were sent, and its real
// LifecycleRegistry (f).
package androidx.lifecycle

class F_2 : LifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = true
    @JvmField var d = true
    @JvmField val f = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle = f
}
