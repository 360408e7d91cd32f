package build.compat

import android.os.ext.SdkExtensions

/** Reads SDK extension versions (API 30 and up) for BuildCompat. */
object ExtensionVersionReader {
    @JvmStatic
    fun getExtensionVersion(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
