/*
 * Forwards every recognized segment to Dart as onRecognized on the main thread, with no sessionId
 * check, unlike RecognizedEventCallback.
 */
package com.draretra.flutter.ht_translation

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 在主线程将识别结果转发给 Flutter 侧
 */
class RecognizedEventForwarder(private val plugin: HtTranslationPlugin) : (String, String, String) -> Unit {
    override fun invoke(reason: String, segmentText: String, audioPath: String) {
        MainScope().launch {
            // Arguments arrive as reason, segmentText, audioPath, so swapping them at the call
            // site would mislabel the keys.
            plugin.dispatchEvent(
                "onRecognized",
                mapOf(
                    "segmentText" to segmentText,
                    "reason" to reason,
                    "audioPath" to audioPath
                )
            )
        }
    }
}
