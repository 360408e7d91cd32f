// Stand-in for TypefaceCompat's implementation holder as EmojiCompat's merged copy names it
// (dispatch/DispatchRunnable.kt kind 0): d builds a typeface from fetched fonts with androidx.core.
package typefaces

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

object TypefaceFactory {
    @JvmField val impl = Impl()

    class Impl {
        fun d(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
            TypefaceCompat.createFromFontInfo(context, null, fonts, style)
    }
}
