/*
 * Pauses the continuous recognizer's microphone when both exist, then answers the Flutter call
 * with null.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.utils.Logger

import io.flutter.plugin.common.MethodChannel

fun pauseRecognitionAction(
    plugin: HtTranslationPlugin,
    result: MethodChannel.Result
) {
    plugin.continuousRecognizer?.let {
        Logger.i("PluginSTTWidget", "pauseContinuousRecognition")
        // A failure to pause is only logged, so the caller still receives success below.
        try {
            it.microphone?.pause()
        } catch (e: Exception) {
            Logger.i("PluginSTTWidget", "pauseContinuousRecognition error:${e.message}")
        }
    }
    result.success(null)
}
