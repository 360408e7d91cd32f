/*
 * Completes a Flutter start call with the session id and the status "started".
 */
package com.draretra.flutter.ht_translation

import io.flutter.plugin.common.MethodChannel

internal fun HtTranslationPlugin.startedReplyAction(result: MethodChannel.Result, sessionId: String) {
    result.success(
        mapOf(
            "sessionId" to sessionId,
            "status" to "started",
        )
    )
}
