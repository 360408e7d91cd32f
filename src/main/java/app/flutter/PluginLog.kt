package app.flutter

import android.util.Log

/** The plugin's debug log and its switch. */
object PluginLog {
    @JvmField var enabled: Boolean = false

    @JvmStatic
    fun log(message: String) {
        if (enabled) Log.d("VelvaTroPlugin", message)
    }
}
