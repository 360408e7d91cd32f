// Stand-in for an R8-merged class in Firebase messaging's package (used by the attribution
// bridges and app/tasks/MultiTaskHelper.kt): a holder of four texts (b..e) and a log call (x).
package com.google.firebase.messaging

import android.util.Log

class s_2(val kind: Int, val flag: Boolean) {
    var b: String = ""
    var c: String = ""
    var d: String = ""
    var e: String = ""

    fun x(format: String, vararg args: Any?) {
        Log.v("s_2", String.format(format, *args))
    }
}
