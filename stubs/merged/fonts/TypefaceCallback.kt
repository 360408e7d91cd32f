// Stand-in for a merged library's typeface callback (ActionRunnable kind 9).
package fonts

import android.graphics.Typeface

fun interface TypefaceCallback {
    fun onTypefaceLoaded(typeface: Typeface?)
}
