// Stand-in for an R8-merged holder (name kept as the code calls it): the attribution SDK's install
// referrer data (c: referrer, d: instant app, b: install begin, a_5: click time), androidx.media's
// bundle helper C that the parcel creators call, and v: WorkManager's stored number of a work state
// (dao/DbActionLambda.kt).
package android.support.v4.media.session

import android.os.Bundle
import androidx.work.I_2

object h_2 {
    @JvmField var c: String = ""
    @JvmField var d: Boolean = false
    @JvmField var b: Long = 0
    @JvmField var a_5: Long = 0

    /** Sets the bundle's class loader to the one of the media-compat classes and returns it. */
    @JvmStatic
    fun C(bundle: Bundle): Bundle {
        bundle.setClassLoader(h_2::class.java.classLoader)
        return bundle
    }

    @JvmStatic
    fun v(state: I_2?): Long = requireNotNull(state).ordinal.toLong()
}
