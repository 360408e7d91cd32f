// Stand-in for an R8-merged adapter of the attribution plugin (name kept as the code calls it):
// hands a link request's result to the app's DeepLinkCallback; a failure is only logged.
// With a kind alone (21): the database reference that app/scheduler/BackgroundTask.kt builds an open
// helper with (app.sqlite.DatabaseOpenHelper).
// D: connectivity_plus's names of a network's transports (dispatch kind 26).
package androidx.media3.exoplayer.hls

import android.net.NetworkCapabilities
import app.task.ShortLink
import app.util.VelvaTroUtils
import link.DeepLinkCallback

class c_2(private val listener: DeepLinkCallback?, val kind: Int) : links.DeepLinkCallback {
    constructor(kind: Int) : this(null, kind)

    override fun onSuccess(link: ShortLink) {
        listener?.onLinkCreated(link)
    }

    override fun onFailure(code: Int, message: String) {
        VelvaTroUtils.logWarning("Create link failed: $code $message")
        listener?.onLog(code, message)
    }

    companion object {
        @JvmStatic
        fun D(capabilities: NetworkCapabilities?): List<String> {
            val types = ArrayList<String>()
            if (capabilities == null) return listOf("none")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) types.add("wifi")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth")
            return types.ifEmpty { listOf("other") }
        }
    }
}
