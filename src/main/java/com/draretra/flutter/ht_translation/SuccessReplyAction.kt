/*
 * Completes a Flutter method call successfully with a null result.
 */
package com.draretra.flutter.ht_translation

import io.flutter.plugin.common.MethodChannel

internal fun successReplyAction(result: MethodChannel.Result) {
    result.success(null)
}
