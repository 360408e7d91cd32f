// Stand-in for an R8-merged class in Firebase messaging's package (used by the attribution
// bridges and app/tasks/MultiTaskHelper.kt): a holder of four values (b..e; dispatch kind 1 reads a
// task queue from e) and a log call (x). With a typeface: EmojiCompat's metadata repository of a
// font (dispatch kind 0), the typeface and its emoji metadata.
package com.google.firebase.messaging

import android.graphics.Typeface
import android.util.Log

class s_2(val kind: Int, val flag: Boolean) {
    var b: String = ""
    var c: String = ""
    var d: String = ""
    var e: Any? = ""
    var typeface: Typeface? = null
    var metadata: Any? = null

    constructor(typeface: Typeface, metadata: Any) : this(0, false) {
        this.typeface = typeface
        this.metadata = metadata
    }

    fun x(format: String, vararg args: Any?) {
        Log.v("s_2", String.format(format, *args))
    }
}
