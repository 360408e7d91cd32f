// Stand-in for the NetEase quick login Flutter plugin's UiConfigParser (a pub package, not in the
// tree): b sends a click on the login screen to Dart's event stream.
package com.netease.nis.quicklogin_flutter_plugin

import io.flutter.plugin.common.EventChannel

object UiConfigParser {
    @JvmStatic
    fun b(sink: EventChannel.EventSink, viewType: Int, code: Int) {
        sink.success(mapOf("action" to "onClick", "viewType" to viewType, "code" to code))
    }
}
