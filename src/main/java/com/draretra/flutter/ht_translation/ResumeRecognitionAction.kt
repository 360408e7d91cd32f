/*
 * Restarts microphone recording and then continuous recognition on the current recognizer, if
 * there is one, and answers the Flutter call with success.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.utils.Logger
import io.flutter.plugin.common.MethodChannel

internal fun HtTranslationPlugin.resumeRecognitionAction(
    result: MethodChannel.Result
) {
    val state = continuousRecognizer
    if (state != null) {
        Logger.i("PluginSTTWidget", "resumeContinuousRecognition")
        try {
            // A separate catch means a recorder failure still lets recognition restart.
            try {
                state.microphone?.recorder?.startRecording()
            } catch (e: Exception) {
                Logger.e("MicrophoneStream", "start error: $e")
            }
            state.recognizer?.startContinuousRecognitionAsync()
        } catch (e: Exception) {
            Logger.i("PluginSTTWidget", "resumeContinuousRecognition error:${e.message}")
        }
    }
    // Sent even when there is no recognizer or restarting fails; errors are only logged.
    result.success(null)
}
