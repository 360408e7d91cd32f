// Stand-in for an R8-named class that the attribution plugin calls in glide's package (name kept as
// the code calls it): the plugin's debug log and its switch.
package com.bumptech.glide

import android.util.Log

object d_2 {
    @JvmField var b: Boolean = false

    @JvmStatic
    fun p(message: String) {
        if (b) Log.d("VelvaTroPlugin", message)
    }
}
