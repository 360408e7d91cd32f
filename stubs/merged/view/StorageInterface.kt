// Stand-in for a merged copy of androidx.core's WindowInsetsCompat (ui/insets/WindowInsetsProvider.kt):
// the platform insets of a window, wrapped by the real WindowInsetsCompat.
package view

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

class StorageInterface(@JvmField val insets: WindowInsetsCompat) {
    companion object {
        @JvmStatic
        fun fromPlatformInsets(view: View?, insets: WindowInsets): StorageInterface =
            StorageInterface(WindowInsetsCompat.toWindowInsetsCompat(insets, view))
    }
}
