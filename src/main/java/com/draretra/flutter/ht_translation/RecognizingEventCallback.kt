/*
 * Bound to one request and one scene: scene 0 forwards interim text, any other scene reports a
 * cancellation error, and both act only while the plugin's sessionId still equals this requestId.
 */
package com.draretra.flutter.ht_translation

/**
 * 将当前会话的识别中间结果和取消错误返回给 Flutter 侧
 */
class RecognizingEventCallback(
    private val plugin: HtTranslationPlugin,
    private val requestId: String,
    private val scene: Int
) : (String) -> Unit {
    override fun invoke(message: String) {
        when (scene) {
            0 -> { // onRecognizing
                // Late events from an earlier request are dropped here.
                if (plugin.sessionId == requestId) {
                    plugin.dispatchEvent("onRecognizing", mapOf("interimText" to message))
                }
            }

            else -> { // onError
                if (plugin.sessionId == requestId) {
                    // The code stays AZURE_CANCELED whatever message arrives.
                    plugin.dispatchEvent(
                        "onError",
                        mapOf(
                            "code" to "AZURE_CANCELED",
                            "message" to message
                        ),
                        true
                    )
                    // Clearing after the dispatch ends the session, so later events for this
                    // requestId fail the check.
                    plugin.assessmentSession = null
                    plugin.sessionId = null
                }
            }
        }
    }
}
