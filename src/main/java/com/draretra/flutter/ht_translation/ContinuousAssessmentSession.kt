/*
 * Holds one continuous pronunciation-assessment session: the speech objects, the microphone, the
 * transcript text and the per-segment assessment JSON that the result is built from. start
 * launches recognition on the main thread and keeps onSuccess as the completion. stop(), cancel,
 * finish and sendCommand("stop") all reach the guarded stop(reason, ...), which closes the
 * microphone and may wait on finalLatch for a pending segment. It then stops recognition, builds
 * the result map and closes everything else. buildResult and buildAssessment read the shared lists
 * and score maps to produce a transcript, a status, averaged scores and flat word and phoneme
 * lists.
 */
package com.draretra.flutter.ht_translation

import com.google.gson.GsonBuilder
import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ContinuousAssessmentSession(
    val language: String,
    val endSilenceTimeoutMs: String?,
    val serviceScenario: String,
    val cacheDir: File,
    val segmentationSilenceTimeoutMs: String?
) {
    var speechConfig: SpeechConfig? = null
    var audioConfig: AudioConfig? = null
    var recognizer: SpeechRecognizer? = null
    var microphone: MicrophoneStream? = null
    var wavWriter: WavFileWriter? = null
    var audioPath: String? = null
    /**
     * Zero means not started; buildResult then reports a duration of 0 instead of the time since
     * the epoch.
     */
    var startTimeMs: Long = 0L
    /**
     * Set by the first stop call; later calls return a fresh result without stopping twice.
     */
    var stopping = false

    /** Set by the cancel handler before it stops the session, so a session is stopped once. */
    @JvmField var stopped = false
    /**
     * The onSuccess passed to start; only finish invokes it, with the result serialized as a JSON
     * string.
     */
    private var completion: ((String?) -> Unit)? = null

    /**
     * Latest partial text; buildResult appends it, trimmed, after the final segments, so
     * unfinished speech still shows in the transcript.
     */
    var interimText: String = ""
    val finalSegments = ArrayList<String>()
    val assessments = ArrayList<JSONObject>()
    /**
     * Volatile because stop replaces the latch while other threads may await it or count it down.
     */
    @Volatile
    var finalLatch = CountDownLatch(1)
    /**
     * Running totals and counts per score name, combined by averageScores; LinkedHashMap keeps the
     * keys in first-seen order in the output.
     */
    val scoreSums = LinkedHashMap<String, Double>()
    val scoreCounts = LinkedHashMap<String, Int>()

    /**
     * Divides each sum by its count. For example, an AccuracyScore sum of 170 over 2 segments
     * gives 85.0; a key with no count keeps its raw sum.
     */
    fun averageScores(): Map<String, Double> {
        return scoreSums.mapValues { (key, sum) ->
            val count = scoreCounts[key] ?: 0
            if (count > 0) sum / count else sum
        }
    }

    /**
     * Flattens all stored segments into one word list and one phoneme list. It reads only the
     * first NBest candidate of each segment and keeps just the text, Offset, Duration and the
     * picked scores.
     */
    private fun buildAssessment(): Map<String, Any?> {
        val wordsArray = JSONArray()
        val phonemesArray = JSONArray()

        assessments.forEach { segment ->
            val nBest = segment.optJSONArray("NBest")?.optJSONObject(0)
            val words = nBest?.optJSONArray("Words")
            if (words != null) {
                for (i in 0 until words.length()) {
                    // Entries that are not JSON objects are skipped instead of failing the build.
                    val word = words.optJSONObject(i) ?: continue
                    val wordEntry = JSONObject()
                    wordEntry.put("Word", word.optString("Word"))
                    if (word.has("Offset")) {
                        wordEntry.put("Offset", word.opt("Offset"))
                    }
                    if (word.has("Duration")) {
                        wordEntry.put("Duration", word.opt("Duration"))
                    }
                    val wordAssessment = word.optJSONObject("PronunciationAssessment")
                    if (wordAssessment != null) {
                        wordEntry.put("PronunciationAssessment", pickScores(wordAssessment))
                    }
                    wordsArray.put(wordEntry)

                    val phonemes = word.optJSONArray("Phonemes")
                    if (phonemes != null) {
                        for (p in 0 until phonemes.length()) {
                            val phoneme = phonemes.optJSONObject(p) ?: continue
                            val phonemeEntry = JSONObject()
                            phonemeEntry.put("Phoneme", phoneme.optString("Phoneme"))
                            if (phoneme.has("Offset")) {
                                phonemeEntry.put("Offset", phoneme.opt("Offset"))
                            }
                            if (phoneme.has("Duration")) {
                                phonemeEntry.put("Duration", phoneme.opt("Duration"))
                            }
                            val phonemeAssessment = phoneme.optJSONObject("PronunciationAssessment")
                            if (phonemeAssessment != null) {
                                phonemeEntry.put("PronunciationAssessment", pickScores(phonemeAssessment))
                            }
                            phonemesArray.put(phonemeEntry)
                        }
                    }
                }
            }
        }

        val averaged = averageScores()
        // Round-tripping through Gson turns the org.json arrays into plain lists of maps, with
        // JSON numbers read as Double.
        val wordList = GsonBuilder().create().fromJson(wordsArray.toString(), List::class.java)
        val phonemeList = GsonBuilder().create().fromJson(phonemesArray.toString(), List::class.java)

        // The averaged scores appear at the top level, under NBest[0] and under
        // PronunciationAssessment, so readers expecting any of these shapes find them.
        return mutableMapOf<String, Any?>().apply {
            putAll(averaged)
            put("NBest", listOf(mapOf("PronunciationAssessment" to averaged, "Words" to wordList)))
            put("PronunciationAssessment", averaged)
            put("Words", wordList)
            put("Phonemes", phonemeList)
            put("segmentCount", assessments.size)
        }
    }

    fun buildResult(reason: String): Map<String, Any?> {
        val durationMs = if (startTimeMs > 0L) System.currentTimeMillis() - startTimeMs else 0L
        // Example: segments ["hello", "world"] and interim " there " give "hello world there";
        // blank parts are dropped before joining.
        val fullSegments = finalSegments + interimText.trim()
        val finalTranscript = fullSegments.filter { it.isNotBlank() }.joinToString(" ").trim()
        // "empty" means no segment JSON was stored; "no_scores" means segments exist but no score
        // was ever counted.
        val assessmentStatus = when {
            assessments.isEmpty() -> "empty"
            scoreCounts.isEmpty() -> "no_scores"
            else -> "success"
        }
        val assessment = if (assessments.isEmpty()) null else buildAssessment()

        return mapOf(
            "finalTranscript" to finalTranscript,
            "audioPath" to audioPath,
            "durationMs" to durationMs,
            "assessmentStatus" to assessmentStatus,
            "assessment" to assessment,
            "reason" to reason
        )
    }

    /**
     * Every field is nulled in finally even when a close throws, so no half-closed object is
     * reused later.
     */
    fun closeResources() {
        try {
            speechConfig?.close()
            audioConfig?.close()
            recognizer?.close()
            microphone?.stopOutput()
            microphone?.close()
        } catch (e: Exception) {
            Logger.i(TAG, "closeResources error:${e.message}")
        } finally {
            recognizer = null
            speechConfig = null
            audioConfig = null
            microphone = null
            wavWriter = null
        }
    }

    fun stop(reason: String, deleteAudio: Boolean, finalWaitTimeoutMs: Long?): Map<String, Any?> {
        // Repeated calls return the current state without stopping or closing anything again.
        if (stopping) {
            return buildResult(reason)
        }
        stopping = true

        Logger.i(TAG, "stopContinuousAssessment start reason:$reason")
        // Cancel and destroy end at once; any other reason may wait for pending speech to be
        // finalized.
        val shouldWaitForFinal = reason != "cancel" && reason != "destroy"
        // A new latch is armed only when partial text is pending, since only then is there a
        // segment to wait for.
        if (shouldWaitForFinal && interimText.isNotBlank()) {
            finalLatch = CountDownLatch(1)
        }

        try {
            // The microphone is closed before any wait and is dropped even if closing throws.
            microphone?.close()
        } catch (e: Exception) {
            Logger.i(TAG, "closeMicrophoneStreamForEof error:${e.message}")
        } finally {
            microphone = null
            wavWriter = null
        }

        if (shouldWaitForFinal && interimText.isNotBlank()) {
            // The wait is the requested value or 12000 ms, and at least 8000 ms while no scores
            // exist. For example, a request of 3000 waits 8000 ms with no scores and 3000 ms with
            // scores.
            val fallbackWaitMs = 12000L
            val requestedWaitMs = finalWaitTimeoutMs ?: fallbackWaitMs
            val maxWaitMs = if (scoreCounts.isEmpty()) {
                maxOf(TimeUnit.SECONDS.toMillis(FINAL_EVENT_EMPTY_SCORE_MAX_WAIT_SECONDS), requestedWaitMs)
            } else {
                requestedWaitMs
            }
            // A zero or negative request skips the wait only when scores already exist, because
            // otherwise the 8000 ms floor applies.
            if (maxWaitMs > 0) {
                try {
                    // Blocks the calling thread until the latch is counted down or the time runs
                    // out; after a timeout the stop still continues.
                    val completed = finalLatch.await(maxWaitMs, TimeUnit.MILLISECONDS)
                    Logger.i(TAG, "stopContinuousAssessment finalAssessmentWait completed:$completed timeoutMs:$maxWaitMs recognized:${finalSegments.size} interimLength:${interimText.length} scoreKeys:${scoreCounts.keys}")
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag and carries on stopping.
                    Thread.currentThread().interrupt()
                }
            }
        }

        try {
            // Waits at most 2 seconds for the service to stop; errors and timeouts are logged and
            // ignored.
            val task = recognizer?.stopContinuousRecognitionAsync()
            task?.get(2, TimeUnit.SECONDS)
            Logger.i(TAG, "stopContinuousAssessment azureStopped")
        } catch (e: Exception) {
            Logger.i(TAG, "stopContinuousAssessment async error:${e.message}")
        }

        // The result is built before resources are closed; audioPath stays in it even when
        // deleteAudio removes the file afterwards.
        val payload = buildResult(reason)
        val transcriptLength = (payload["finalTranscript"] as? String)?.length ?: 0
        val assessmentStatus = payload["assessmentStatus"]
        val scoreKeys = averageScores().keys
        Logger.i(TAG, "stopContinuousAssessment payload transcriptLength:$transcriptLength assessmentStatus:$assessmentStatus scoreKeys:$scoreKeys")
        closeResources()

        if (deleteAudio) {
            audioPath?.let { File(it).delete() }
        }

        return payload
    }

    /**
     * Starts recognition from the microphone (StartContinuousAssessmentCoroutine) and adapts its
     * callbacks to the plugin's; onSuccess gets the final result when the session finishes. Start
     * and failure answer the plugin's pending call, so they reach it on the main thread.
     */
    fun start(
        onStart: (Boolean) -> Unit,
        onRecognizing: (String?, String?) -> Unit,
        onRecognized: (Map<String, Any?>) -> Unit,
        onError: (String?, String?) -> Unit,
        onSuccess: (String?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Kept for finish; the coroutine gets an empty onSuccess, so the caller's onSuccess fires
        // only when the session is finished.
        completion = onSuccess
        MainScope().launch {
            // onStart always reports false and errors carry code "-1". Start and failure are
            // posted to the main thread again, and each recognized segment also carries its scores
            // from segmentScores.
            StartContinuousAssessmentCoroutine(this@ContinuousAssessmentSession,
                onFailure = { MainScope().launch { onFailure(RuntimeException(it)) } },
                onSuccess = {},
                onStart = { MainScope().launch { onStart(false) } },
                onRecognizing = { onRecognizing(it, language) },
                onRecognized = { reason, text, path -> onRecognized(mapOf("reason" to reason, "text" to text, "audioPath" to path, "scores" to segmentScores(reason))) },
                onError = { onError("-1", it) }).start()
        }
    }

    /** The scores of the segment just recognized, or null when it had none. */
    private fun segmentScores(reason: String): Map<String, Any?>? {
        // Only RecognizedSpeech segments have scores. The last stored assessment is read, so this
        // must run after that segment's JSON is added.
        if (reason != "RecognizedSpeech") return null
        val scores = assessments.lastOrNull()?.optJSONArray("NBest")?.optJSONObject(0)?.optJSONObject("PronunciationAssessment") ?: return null
        // Converts the picked JSONObject into a map keyed by score name.
        return pickScores(scores).let { json -> json.keys().asSequence().associateWith { json.get(it) } }
    }

    /** Stops on a cancel from the speech service. */
    fun stop(): Map<String, Any?> = stop("cancel", false, null)

    /** Ends the session without waiting for a final segment. */
    fun cancel(reason: String, deleteAudio: Boolean, finalWaitTimeoutMs: Long?): Map<String, Any?> =
        stop("cancel", deleteAudio, finalWaitTimeoutMs)

    /** Stops the session and hands its result to the start's onSuccess. */
    fun finish(reason: String, deleteAudio: Boolean, finalWaitTimeoutMs: Long?): Map<String, Any?> =
        stop(reason, deleteAudio, finalWaitTimeoutMs).also { completion?.invoke(JSONObject(it).toString()) }

    /**
     * Only "stop" ends the session, using the timeout as the final wait; any other action returns
     * a snapshot of the current result and leaves the session running.
     */
    fun sendCommand(action: String, waitForResponse: Boolean, pendingSegmentTimeoutMs: Long?): Map<String, Any?> =
        if (action == "stop") finish(action, false, pendingSegmentTimeoutMs) else buildResult(action)

    fun pause() {
        microphone?.pause()
    }

    /**
     * False when no microphone is open.
     */
    fun resume(): Boolean = microphone?.resume() ?: false

    companion object {
        private const val TAG = "PluginContinuousAssessmentWidget"

        /** The first 200 characters of a long text, for logs. */
        fun abbreviate(text: String?): String = if (text == null || text.length <= 200) text ?: "" else text.take(200) + "…"
        private const val FINAL_EVENT_EMPTY_SCORE_MAX_WAIT_SECONDS = 8L

        /**
         * Collapses every whitespace run to one space, then cuts text longer than 1800 characters.
         * For example, 2000 characters become the first 1800 plus "...(truncated 2000)".
         */
        @JvmStatic
        fun normalizeText(text: String): String {
            val singleSpaced = text.replace(Regex("\\s+"), " ")
            return if (singleSpaced.length > 1800) {
                singleSpaced.substring(0, 1800) + "...(truncated ${singleSpaced.length})"
            } else {
                singleSpaced
            }
        }

        /**
         * Copies only the listed keys that are present, so missing scores are left out rather than
         * stored as null; ErrorType is carried along with the scores.
         */
        @JvmStatic
        fun pickScores(source: JSONObject): JSONObject {
            val target = JSONObject()
            val fields = listOf(
                "AccuracyScore",
                "FluencyScore",
                "ProsodyScore",
                "PronScore",
                "CompletenessScore",
                "ErrorType"
            )
            fields.forEach { key ->
                if (source.has(key)) {
                    target.put(key, source.opt(key))
                }
            }
            return target
        }
    }
}
