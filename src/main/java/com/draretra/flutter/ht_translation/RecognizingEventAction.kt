/*
 * Streams interim recognition text as an onRecognizing event when an event sink exists.
 */
package com.draretra.flutter.ht_translation

internal fun HtTranslationPlugin.recognizingEventAction(text: String) {
    eventSink?.success(mapOf("event" to "onRecognizing", "text" to text))
}
