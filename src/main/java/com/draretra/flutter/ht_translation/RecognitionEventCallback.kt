/*
 * A single string callback serves two roles, chosen by scene, and wraps the string in a map for
 * dispatchEvent.
 */
package com.draretra.flutter.ht_translation

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 在主线程将识别文本或错误消息转发给 Flutter 侧
 */
class RecognitionEventCallback(val plugin: HtTranslationPlugin, val scene: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        // Scene 0 sends onResult keyed text; any other scene, such as 1 or -1, sends onError keyed
        // message with the extra true argument.
        when (scene) {
            0 -> { // 文本
                MainScope().launch { plugin.dispatchEvent("onResult", mapOf("text" to message)) }
            }

            else -> { // 错误
                MainScope().launch { plugin.dispatchEvent("onError", mapOf("message" to message), true) }
            }
        }
    }
}
