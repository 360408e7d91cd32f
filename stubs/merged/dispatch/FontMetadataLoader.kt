// Stand-in for EmojiCompat's font request loader (dispatch/DispatchRunnable.kt kind 0): the font it
// fetches (here a font file: found or not found, as a font provider answers), the callback waiting
// for the metadata, and its clean-up, which forgets the callback.
package dispatch

import android.content.Context
import android.net.Uri
import androidx.core.provider.FontsContractCompat
import com.google.firebase.messaging.s_2
import java.io.File

class FontMetadataLoader(@JvmField val context: Context, private val fontFile: File, @JvmField var callback: Callback?) {
    @JvmField val lock = Any()

    fun fetchFont(): FontsContractCompat.FontInfo =
        FontsContractCompat.FontInfo(Uri.fromFile(fontFile), 0, 400, false, if (fontFile.isFile) 0 else 1)

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }

    interface Callback {
        fun x(metadata: s_2)
        fun w(error: Throwable)
    }
}
