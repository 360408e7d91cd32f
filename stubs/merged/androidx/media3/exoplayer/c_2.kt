// Stand-in for an R8-named runnable of media3 (posted by mediautil/DispatchRunnable.kt): kind 3 tells
// a PAG manager that the player of that code is released (the only kind the app posts).
package androidx.media3.exoplayer

class c_2(@JvmField val code: Int, @JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        (target as pag.PagManager).released.add(code)
    }
}
