/*
 * Receives Speech SDK events for several recognizers through one EventHandler implementation,
 * which casts the untyped target and callback to whatever the chosen branch expects. Branch 0 is
 * the only branch with logic of its own. It updates the shared ContinuousAssessmentSession
 * (interim text, final segments, raw JSON, per-key score sums and counts, and the final latch)
 * before it reports the result to the caller. Branches 2 and above pass the event straight to
 * static handlers on the task classes, along with the sender. A target or callback that does not
 * match the branch's casts fails with ClassCastException on the first event, not at construction.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechTask
import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechWithMicPhoneTask
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import org.json.JSONObject

/**
 * Speech SDK event listener shared by several recognizers; [kind] selects the handler:
 * 0 continuous assessment recognized, 1 STT recognized, 2 speech task canceled,
 * anything else microphone task recognized.
 */
class SpeechEventDispatcher<T>(val kind: Int, val target: Any?, val callback: Any?) : EventHandler<T> {

    /**
     * Fixes kind to 1 and stores recognitionState as the target, but branch 1 never reads the
     * target.
     */
    constructor(
        callback: Function3<String, String, String?, Unit>,
        recognitionState: RecognitionState
    ) : this(1, recognitionState, callback)

    /**
     * The Function casts cannot be checked at runtime because generics are erased. A wrong lambda
     * shape therefore fails only when the callback is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onEvent(sender: Any?, event: T) {
        when (kind) {
            0 -> {
                val session = target as ContinuousAssessmentSession
                val onRecognized = callback as Function3<String, String, String?, Unit>
                val result = (event as SpeechRecognitionEventArgs).result
                if (result != null) {
                    val reason = result.reason.name
                    val text = result.text
                    Logger.i(
                        "PluginContinuousAssessmentWidget",
                        "onRecognized reason:$reason textLength:${text.length}"
                    )
                    // Cleared on every recognized event, whatever its reason, so a partial
                    // hypothesis does not stay in place after a NoMatch.
                    session.interimText = ""
                    if (result.reason == ResultReason.RecognizedSpeech) {
                        // Blank transcripts are left out of the segments, but their JSON is still
                        // parsed and scored below.
                        if (text.isNotBlank()) {
                            session.finalSegments.add(text)
                        }
                        // The full JSON is only there because the recognizer is configured with
                        // OutputFormat.Detailed.
                        val rawJson = result.properties.getProperty(PropertyId.SpeechServiceResponse_JsonResult)
                        if (!rawJson.isNullOrBlank()) {
                            try {
                                Logger.i(
                                    "PluginContinuousAssessmentWidget",
                                    "collectAssessment rawJson:${ContinuousAssessmentSession.abbreviate(rawJson)}"
                                )
                                val json = JSONObject(rawJson)
                                // The JSON is stored before the assessment is checked for, so
                                // assessments can include entries that carry no scores.
                                session.assessments.add(json)
                                // Only the top NBest candidate is used for scoring.
                                val bestResult = json.optJSONArray("NBest")?.optJSONObject(0)
                                val assessment = bestResult?.optJSONObject("PronunciationAssessment")
                                if (assessment == null) {
                                    Logger.i(
                                        "PluginContinuousAssessmentWidget",
                                        "collectAssessment no PronunciationAssessment"
                                    )
                                } else {
                                    // LinkedHashMap keeps the listed key order in the log line.
                                    val scores = LinkedHashMap<String, Double>()
                                    for (key in listOf(
                                        "AccuracyScore",
                                        "FluencyScore",
                                        "ProsodyScore",
                                        "PronScore",
                                        "CompletenessScore"
                                    )) {
                                        // A key that is absent leaves its sum and count untouched,
                                        // so each key's count stays its own. For example, if
                                        // ProsodyScore appears in 2 of 3 segments, its count is 2
                                        // while AccuracyScore's count is 3.
                                        if (assessment.has(key)) {
                                            val score = assessment.optDouble(key)
                                            session.scoreSums[key] = (session.scoreSums[key] ?: 0.0) + score
                                            session.scoreCounts[key] = (session.scoreCounts[key] ?: 0) + 1
                                            scores[key] = score
                                        }
                                    }
                                    val wordCount = bestResult?.optJSONArray("Words")?.length() ?: 0
                                    Logger.i(
                                        "PluginContinuousAssessmentWidget",
                                        "collectAssessment scores:$scores words:$wordCount"
                                    )
                                    // The latch is released only for a segment that gave at least
                                    // one score. A result with an assessment object but none of
                                    // the five keys does not count down.
                                    if (scores.isNotEmpty()) {
                                        session.finalLatch.countDown()
                                    }
                                }
                            } catch (e: Exception) {
                                // Parse failures are only logged, and the callback below still
                                // runs.
                                Logger.i(
                                    "PluginContinuousAssessmentWidget",
                                    "collectAssessment parse error:${e.message} raw:${ContinuousAssessmentSession.abbreviate(rawJson)}"
                                )
                            }
                        } else {
                            Logger.i("PluginContinuousAssessmentWidget", "collectAssessment rawJson empty")
                        }
                    }
                    // Invoked for every non-null result, NoMatch included, with the reason's enum
                    // name and the session's WAV path.
                    onRecognized.invoke(reason, text, session.audioPath)
                }
            }
            1 -> {
                val cb = callback as Function3<String, String, String?, Unit>
                val evt = event as SpeechRecognitionEventArgs
                Logger.i("PluginSTTWidget", "onRecognized:${evt.result}")
                // No file path exists for this recognizer, so null is passed.
                cb.invoke(evt.result.reason.name, evt.result.text, null)
            }
            // The sender is forwarded so the static handler can see which recognizer fired.
            2 -> MicroSoftSpeechTask.onCanceled(
                target as MicroSoftSpeechTask,
                callback as TranslateResponse,
                sender,
                event as SpeechRecognitionCanceledEventArgs
            )
            else -> MicroSoftSpeechWithMicPhoneTask.onRecognized(
                target as MicroSoftSpeechWithMicPhoneTask,
                callback as Function1<String, Unit>,
                sender,
                event as SpeechRecognitionEventArgs
            )
        }
    }
}
