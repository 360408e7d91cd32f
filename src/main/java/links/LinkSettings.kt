package links

import android.content.Context
import android.content.SharedPreferences

/** The SDK's storage (the device id the server gave, under "velvaTro_bundle_device_id"). */
class LinkSettings(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("velvatro_sdk", Context.MODE_PRIVATE)

    companion object {
        @JvmField var instance: LinkSettings? = null
        /** Link patterns that the app handles (regular expressions). */
        @JvmField var urlPatterns: List<String> = emptyList()
    }
}
