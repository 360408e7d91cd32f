// Stand-in for an R8-merged holder of the attribution SDK (name kept as the code calls it): the
// install referrer data (c: referrer, d: instant app, b: install begin, a_5: click time).
// v: WorkManager's stored number of a work state (H2/DbActionLambda.kt).
package android.support.v4.media.session

import androidx.work.I_2

object h_2 {
    @JvmField var c: String = ""
    @JvmField var d: Boolean = false
    @JvmField var b: Long = 0
    @JvmField var a_5: Long = 0

    @JvmStatic
    fun v(state: I_2?): Long = requireNotNull(state).ordinal.toLong()
}
