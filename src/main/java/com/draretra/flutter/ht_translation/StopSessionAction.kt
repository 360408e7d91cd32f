/*
 * Issues a "stop" command through sendCommand with waitForResponse off, forwarding the
 * pending-segment timeout.
 */
package com.draretra.flutter.ht_translation

internal fun ContinuousAssessmentSession.stopSessionAction(pendingSegmentTimeoutMs: Long?): Map<String, Any?> =
    sendCommand(
        action = "stop",
        waitForResponse = false,
        pendingSegmentTimeoutMs = pendingSegmentTimeoutMs,
    )
