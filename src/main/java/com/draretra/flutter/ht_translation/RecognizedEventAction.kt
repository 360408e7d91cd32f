/*
 * Sends an onRecognized event with text, reason and path to the Flutter event sink, if set.
 */
package com.draretra.flutter.ht_translation

internal fun HtTranslationPlugin.recognizedEventAction(text: String, reason: String, path: String) {
    eventSink?.success(
        mapOf(
            "event" to "onRecognized",
            "text" to text,
            "reason" to reason,
            "path" to path,
        )
    )
}
