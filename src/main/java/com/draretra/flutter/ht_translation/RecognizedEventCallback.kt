package com.draretra.flutter.ht_translation

/**
 * 将当前会话识别到的一段文本、原因及录音文件地址以 onRecognized 抛给Flutter侧
 */
class RecognizedEventCallback(private val scene: Int, private val target: Any?, private val data: Any?) : (Any?, Any?, Any?) -> Any? {
    /**
     * Only scene 0 does anything. p1 is reason, p2 segmentText and p3 audioPath. Each is cast to
     * String, so null or non-String values throw.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (scene) {
            0 -> { // onRecognized
                if ((target as HtTranslationPlugin).sessionId == data as String) {
                    target.dispatchEvent(
                        "onRecognized",
                        mapOf(
                            "segmentText" to p2 as String,
                            "reason" to p1 as String,
                            "audioPath" to p3 as String
                        )
                    )
                }
            }
        }
        // Always returns Unit, whatever the scene.
        return Unit
    }
}
