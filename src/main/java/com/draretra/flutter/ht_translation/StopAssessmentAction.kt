/*
 * Stops the current continuous assessment session off the main thread and returns the session's
 * response map to the Flutter call, then emits a terminal onStop or onError event. With no
 * session, the call is answered with null. Afterwards the session fields are cleared, but only if
 * no newer session has replaced this one.
 */
package com.draretra.flutter.ht_translation

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HtTranslationPlugin.stopAssessmentAction(
    result: MethodChannel.Result,
    pendingSegmentTimeoutMs: Long?
) {
    // Captured locally so the identity check in finally compares against the session this call is
    // stopping.
    val session = assessmentSession
    if (session == null) {
        Log.i("HtTranslationPlugin", "stopContinuousAssessment ignored: widget is null")
        result.success(null)
        return
    }
    try {
        Log.i(
            "HtTranslationPlugin",
            "stopContinuousAssessment start pendingSegmentTimeoutMs:$pendingSegmentTimeoutMs"
        )
        // Runs the stop command on the IO dispatcher rather than on the caller's thread.
        val response = withContext(Dispatchers.IO) {
            session.stopSessionAction(pendingSegmentTimeoutMs)
        }
        // Missing or non-map values become null here and only change the log line.
        val assessment = response["assessment"] as? Map<*, *>
        val pronScores = assessment?.get("PronunciationAssessment") as? Map<*, *>
        Log.i(
            "HtTranslationPlugin",
            "stopContinuousAssessment success transcriptLength:${(response["finalTranscript"] as? String)?.length ?: 0} " +
                "assessmentStatus:${response["assessmentStatus"]} " +
                "assessmentKeys:${assessment?.keys} " +
                "pronScores:${pronScores}"
        )
        result.success(response)
        // The terminal event is sent only after the method call has been answered.
        dispatchEvent("onStop", mapOf("reason" to "stop"), terminal = true)
    } catch (e: Exception) {
        Log.e("HtTranslationPlugin", "stopContinuousAssessment error:${e.message}")
        result.error("-1", e.message ?: "stopContinuousAssessment error", null)
        dispatchEvent(
            "onError",
            mapOf(
                "code" to "STOP_FAILED",
                "message" to (e.message ?: "stop failed")
            ),
            terminal = true
        )
    } finally {
        // Only clear the session if it has not been replaced in the meantime
        if (assessmentSession === session) {
            assessmentSession = null
            sessionId = null
        }
    }
}
