package com.draretra.flutter.ht_translation

import android.util.Log
import com.google.gson.GsonBuilder
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Scene 0 replies with an error. Any other value parses the message as a JSON object and replies
 * with that map, or with an error when it is none.
 */
class VoiceTestResultCallback(val result: MethodChannel.Result, val scene: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        when (scene) {
            0 -> { // 错误
                MainScope().launch { result.error("ERROR", message, null) }
            }

            else -> { // doVoiceTestRecognizer 结果
                try {
                    // Gson's default map parsing turns JSON numbers into Double.
                    val resultMap = GsonBuilder().create()
                        .fromJson(message, Map::class.java)
                    result.success(resultMap)
                } catch (e: Exception) {
                    Log.i(
                        "HtTranslationPlugin",
                        "doVoiceTestRecognizer error:" + e.message
                    )
                    // The caller waits for one reply; a message that is no JSON object answers as an error.
                    MainScope().launch { result.error("ERROR", message, null) }
                }
            }
        }
    }
}
