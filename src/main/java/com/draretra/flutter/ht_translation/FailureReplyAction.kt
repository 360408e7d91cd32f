/*
 * Fails a Flutter method call with error code -1 and the message as its text.
 */
package com.draretra.flutter.ht_translation

import io.flutter.plugin.common.MethodChannel

internal fun HtTranslationPlugin.failureReplyAction(result: MethodChannel.Result, error: String) {
    result.error("-1", error, null)
}
