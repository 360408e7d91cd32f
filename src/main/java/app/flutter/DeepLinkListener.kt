/*
 * Receives created short links, copies their three string fields into a map, and posts that map to
 * the main looper for CallbackInvoker with type 0.
 */
package app.flutter

import android.os.Handler
import android.os.Looper
import app.task.ShortLink
import link.DeepLinkCallback

class DeepLinkListener(private val plugin: DeepLinkPlugin) : DeepLinkCallback {

    override fun onLinkCreated(response: ShortLink) {
        // Each field is cast to a non-null String, so a null field throws here and nothing is
        // posted.
        val arguments = mapOf(
            Pair("linkTemplate", response.linkTemplate as String),
            Pair("linkUrl", response.linkUrl as String),
            Pair("shortHash", response.shortHash as String)
        )
        Handler(Looper.getMainLooper()).post(CallbackInvoker(plugin, arguments, 0))
    }

    override fun onLog(level: Int, msg: String) {}

}
