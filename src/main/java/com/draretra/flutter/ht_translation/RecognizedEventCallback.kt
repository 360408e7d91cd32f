package com.draretra.flutter.ht_translation

/**
 * 将当前会话识别到的一段文本、原因及录音文件地址以 onRecognized 抛给Flutter侧
 */
class RecognizedEventCallback(private val scene: Int, private val plugin: Any?, private val requestId: Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Only scene 0 does anything. Each of reason, segmentText and audioPath is cast to
     * String, so null or non-String values throw.
     */
    override fun invoke(reason: Any?, segmentText: Any?, audioPath: Any?): Any? {
        when (scene) {
            0 -> { // onRecognized
                if ((plugin as HtTranslationPlugin).sessionId == requestId as String) {
                    plugin.dispatchEvent(
                        "onRecognized",
                        mapOf(
                            "segmentText" to segmentText as String,
                            "reason" to reason as String,
                            "audioPath" to audioPath as String
                        )
                    )
                }
            }
        }
        // Always returns Unit, whatever the scene.
        return Unit
    }
}
