/*
 * Cancels the plugin's current session off the main thread, fires onStop, then replies null
 * success to the Flutter call.
 */
package com.draretra.flutter.ht_translation

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stopRecognitionCoroutine(plugin: HtTranslationPlugin, result: MethodChannel.Result) {
    val session = plugin.assessmentSession
    // With no session, reply at once so the Dart call still completes.
    if (session == null) {
        result.success(null)
        return
    }
    withContext(Dispatchers.IO) {
        // finish may block, so it runs on Dispatchers.IO.
        session.finish("cancel", true, null)
    }
    // The identity checks skip the event and the clearing if another session replaced this one
    // during finish.
    if (plugin.assessmentSession === session) {
        plugin.dispatchEvent("onStop", mapOf("reason" to "cancel"), true)
    }
    if (plugin.assessmentSession === session) {
        plugin.assessmentSession = null
        plugin.sessionId = null
    }
    result.success(null)
}
