/*
 * Forwards one continuous pronunciation-assessment envelope to Flutter twice: through the plugin's
 * event sink when one is set, and as a method-channel call.
 */
package com.draretra.flutter.ht_translation

import android.util.Log

fun continuousAssessmentEventAction(
    event: String,
    plugin: HtTranslationPlugin,
    sessionId: String,
    envelope: Map<String, Any?>
) {
    // Only events other than onRecognizing are logged.
    if (event != "onRecognizing") {
        val sequence = envelope["sequence"]
        Log.i(
            "HtTranslationPlugin",
            "emitContinuousAssessmentEvent event:$event sessionId:$sessionId sequence:$sequence hasEventSink:${plugin.eventSink != null}"
        )
    }
    // A null sink skips this delivery, but the channel call below still runs.
    plugin.eventSink?.success(envelope)
    plugin.channel.invokeMethod("continuousPronAssessmentEvent", envelope)
}
