// Stand-in for an R8-merged holder of the attribution SDK (name kept as the code calls it): the
// install referrer data (c: referrer, d: instant app, b: install begin, a_5: click time).
package android.support.v4.media.session

object h_2 {
    @JvmField var c: String = ""
    @JvmField var d: Boolean = false
    @JvmField var b: Long = 0
    @JvmField var a_5: Long = 0
}
