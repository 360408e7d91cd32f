// Stand-in for the webview_flutter_android plugin's JavaScriptChannel (a pub package, not in the
// tree): a hands a page's message to Dart on the plugin's channel.
package io.flutter.plugins.webviewflutter

import io.flutter.plugin.common.MethodChannel

class JavaScriptChannel(@JvmField val channel: MethodChannel, @JvmField val channelName: String) {
    companion object {
        @JvmStatic
        fun a(javaScriptChannel: JavaScriptChannel?, message: String?) {
            javaScriptChannel?.channel?.invokeMethod("postMessage", listOf(javaScriptChannel.channelName, message))
        }
    }
}
