/*
 * Reads the current window's insets from the WindowManager and converts them with
 * StorageInterface.fromPlatformInsets, passing null first.
 */
package ui.insets

import android.content.Context
import android.view.WindowManager
import view.StorageInterface

object WindowInsetsProvider {
    fun getWindowInsets(context: Context) : StorageInterface{
        return StorageInterface.fromPlatformInsets(
            null,
            context.getSystemService(WindowManager::class.java)!!
                .currentWindowMetrics
                .windowInsets
        )
    }
}
