/*
 * Sends a bare onStart event to the Flutter event sink, if set.
 */
package com.draretra.flutter.ht_translation

internal fun HtTranslationPlugin.startEventAction() {
    eventSink?.success(mapOf("event" to "onStart"))
}
