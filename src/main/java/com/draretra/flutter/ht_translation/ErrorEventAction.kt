/*
 * Sends an onError event map to the Flutter event sink, if one is attached.
 */
package com.draretra.flutter.ht_translation

internal fun HtTranslationPlugin.errorEventAction(error: String) {
    eventSink?.success(mapOf("event" to "onError", "error" to error))
}
