// Stand-in for an R8-merged holder of the attribution SDK (name kept as the code calls it): the
// device's risk flags that init measures (c: 2 on a VPN, else 1; b: 100 when rooted, else 0).
// v: EmojiCompat's memory map of a fetched font file (dispatch kind 0), by androidx.core.
package androidx.datastore.preferences

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.MappedByteBuffer

object b_2 {
    @JvmField var c: Int = 0
    @JvmField var b: Int = 0

    @JvmStatic
    fun v(context: Context, uri: Uri): MappedByteBuffer? = TypefaceCompatUtil.mmap(context, null, uri) as MappedByteBuffer?
}
