// Stand-in for the aliyun_log_dart_sdk Flutter plugin (a pub package, not in the tree): b sends the
// outcome of a log send to Dart on the plugin's channel.
package com.aliyun.sls.dart

import io.flutter.plugin.common.MethodChannel

class AliyunLogDartSdkPlugin(@JvmField val channel: MethodChannel) {
    companion object {
        @JvmStatic
        fun b(plugin: AliyunLogDartSdkPlugin, resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int) {
            plugin.channel.invokeMethod(
                "on_send_callback",
                mapOf("code" to resultCode, "reqId" to reqId, "error" to errorMessage, "logBytes" to logBytes, "compressedBytes" to compressedBytes)
            )
        }
    }
}
