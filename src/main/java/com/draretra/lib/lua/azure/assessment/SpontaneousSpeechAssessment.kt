package com.draretra.lib.lua.azure.assessment

import com.draretra.lib.lua.azure.AzureSpeechConfig
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.utils.WavMergeUtil
import com.microsoft.cognitiveservices.speech.NoMatchDetails
import com.microsoft.cognitiveservices.speech.NoMatchReason
import com.microsoft.cognitiveservices.speech.OutputFormat
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGradingSystem
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGranularity
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.util.EventHandler
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * SpontaneousSpeechAssessment is a class that assesses spontaneous speech.
 * It uses the Azure Cognitive Services Speech SDK to recognize speech and provide feedback.
 * * To use, call `startRecognizer()` and provide a callback to receive the assessment result.
 * To stop the assessment, call `stopRecognizer()`.
 */
class SpontaneousSpeechAssessment(token: String, region: String, language: String = "en-US") {
    private var recognizer: SpeechRecognizer? = null
    private var microphoneStream: MicrophoneStream? = null
    private var speechConfig: SpeechConfig? = null
    private var audioConfig: AudioConfig? = null
    private var recognizedHandler: EventHandler<SpeechRecognitionEventArgs>? = null
    private var canceledHandler: EventHandler<SpeechRecognitionCanceledEventArgs>? = null
    private var sessionStoppedHandler: EventHandler<SessionEventArgs>? = null

    private var recognizeFuture: Future<SpeechRecognitionResult>? = null
    /**
     * Set while a cleanup is queued or running, so repeated stop calls from the caller and from
     * session-stopped queue only one. It is reset when cleanup ends, so a later call runs again
     * over fields that are already null.
     */
    private val isStopping = AtomicBoolean(false)

    // Use single thread to ensure cleanup operations are executed in order
    private val cleanupExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * RECOGNIZE_STOP_TIMEOUT_MS exceeds SILENCE_TIMEOUT_MS by 5 s, so a recognition still waiting
     * on silence can end by itself before cleanup cancels it.
     */
    companion object {
        private const val TAG = "SpontaneousSpeechAssessment"

        // Silence timeout in milliseconds
        private const val SILENCE_TIMEOUT_MS = 30_000L

        // How long stopping waits for the recognition result
        private const val RECOGNIZE_STOP_TIMEOUT_MS = 35_000L

        @JvmStatic
        fun onRecognized(target: SpontaneousSpeechAssessment, callback: OnAssessmentCallback, s: Any?, e: SpeechRecognitionEventArgs) =
            target.onRecognized(s, e, callback)

        @JvmStatic
        fun onRecognitionCanceled(target: SpontaneousSpeechAssessment, callback: OnAssessmentCallback, s: Any?, e: SpeechRecognitionCanceledEventArgs) =
            target.onRecognitionCanceled(callback, s, e)

        @JvmStatic
        fun onSessionStopped(target: SpontaneousSpeechAssessment, s: Any?, e: SessionEventArgs) = target.onSessionStopped(s, e)

        @JvmStatic
        fun runCleanup(target: SpontaneousSpeechAssessment) = target.runCleanup()
    }

    init {
        speechConfig = AzureSpeechConfig.fromAuthorizationToken(token, region)
        speechConfig!!.speechRecognitionLanguage = language

        // Set output format to detailed for full assessment results
        speechConfig!!.outputFormat = OutputFormat.Detailed

        // Set longer timeouts for spontaneous speech
        speechConfig!!.setProperty(
            PropertyId.SpeechServiceConnection_EndSilenceTimeoutMs,
            SILENCE_TIMEOUT_MS.toString()
        )
        // With no speech for 30 s the result is a no-match with InitialSilenceTimeout, which
        // handleNoMatch reports as NO_VOICE.
        speechConfig!!.setProperty(
            PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs,
            SILENCE_TIMEOUT_MS.toString()
        )

        // Set segmentation silence timeout to allow for natural pauses in speech
        speechConfig!!.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "5000")

        // Write the SDK log to a file when a log path is configured
        val speechLogPath = EngineSDK.obtainMsSpeechLogPath()
        if (speechLogPath != null && !speechLogPath.isEmpty()) {
            speechConfig!!.setProperty(PropertyId.Speech_LogFilename, speechLogPath)
        }

        // The recognizer pulls its audio from this stream, so the stream must exist before the
        // AudioConfig is built.
        microphoneStream = MicrophoneStream()
        val audioInput = AudioConfig.fromStreamInput(microphoneStream)
        audioConfig = audioInput
        recognizer = SpeechRecognizer(speechConfig, audioInput)
    }

    /**
     * Starts the recognizer for spontaneous speech.
     * The recognizer will run in the background and provide assessment results via the callback.
     **/
    fun startRecognizer(callback: OnAssessmentCallback) {
        LogUtils.i(
            TAG,
            "startRecognizer for spontaneous speech with unscripted assessment"
        )

        // Configure pronunciation assessment with complete metrics using unscripted assessment
        val pronunciationConfig = PronunciationAssessmentConfig(
            "", // Empty reference text for unscripted assessment
            // Use HundredMark grading system
            PronunciationAssessmentGradingSystem.HundredMark,
            // Use Phoneme granularity for phoneme-level analysis
            PronunciationAssessmentGranularity.Phoneme,
            false // Disable miscue detection
        )
        // Prosody is enabled before applyTo so it is part of what gets applied, and applyTo runs
        // before recognition starts.
        pronunciationConfig.enableProsodyAssessment()
        pronunciationConfig.applyTo(recognizer)

        // Report readiness once the first audio frame arrives
        microphoneStream?.setFirstFrameCallback { callback.onAssessmentReady() }

        // Handlers are kept in fields so cleanup can remove the same instances that were added.
        this.recognizedHandler = EventHandler<SpeechRecognitionEventArgs> { s, e ->
            onRecognized(s, e, callback)
        }
        this.recognizer?.recognized
            ?.addEventListener(recognizedHandler)

        this.canceledHandler = EventHandler<SpeechRecognitionCanceledEventArgs> { s, e ->
            onRecognitionCanceled(callback, s, e)
        }
        this.recognizer?.canceled
            ?.addEventListener(canceledHandler)

        this.sessionStoppedHandler = EventHandler<SessionEventArgs> { s, e ->
            onSessionStopped(s, e)
        }
        this.recognizer?.sessionStopped
            ?.addEventListener(sessionStoppedHandler)

        // Recognizes a single utterance, and its result arrives through the recognized event. The
        // future is kept only so cleanup can wait for it or cancel it.
        this.recognizeFuture = recognizer?.recognizeOnceAsync()
    }

    /**
     * Stops the recognizer and releases resources.
     **/
    fun stopRecognizer() {
        // Only the first caller queues cleanup. Others return until runCleanup resets the flag.
        if (!isStopping.compareAndSet(false, true)) {
            LogUtils.w(TAG, "stopRecognizer: already in progress")
            return
        }

        // Execute cleanup on background thread to avoid blocking main thread
        cleanupExecutor.execute { runCleanup() }
    }

    /**
     * Handles canceled events during the recognition process.
     * If the recognition fails or is canceled, it calls the provided callback with an error message.
     **/
    private fun onRecognitionCanceled(
        callback: OnAssessmentCallback,
        s: Any?,
        e: SpeechRecognitionCanceledEventArgs
    ) {
        val errorMessage = e.errorDetails
        LogUtils.e(
            TAG,
            "Canceled event: " + e.errorCode + ", details: " + errorMessage
        )
        doErrorAction(AssessmentErrorCode.CANCEL.code, errorMessage, callback)
    }

    /**
     * Handles successful recognition results.
     * It saves the recorded audio and calls the callback with the assessment data.
     **/
    private fun doSuccessAction(
        resultJson: JSONObject,
        recognitionDuration: Int,
        callback: OnAssessmentCallback
    ) {
        // The result has arrived, so clearing the future lets cleanup skip waiting.
        recognizeFuture = null

        if (microphoneStream != null) {
            val voiceData = microphoneStream!!.toAudioData()
            if (voiceData != null) {
                // Mono, 16000 Hz. If pcmToWav returns null the !! throws, and the catch in
                // handleRecognizedSpeech reports FAILED while the stream is still set.
                val voiceWav = WavMergeUtil.pcmToWav(voiceData, 1, 16000)!!
                val file = saveAudio(voiceWav)
                callback.onSuccess(
                    voiceData, file, microphoneStream?.obtainRecordTime() ?: 0L, resultJson,
                    recognitionDuration
                )
            }
        }
        // With the stream nulled, any later report for this run carries no audio and a zero record
        // time.
        microphoneStream = null
    }

    /**
     * Handles the silence or no match scenarios during recognition.
     * The callback is called with an appropriate error message.
     **/
    private fun handleNoMatch(res: SpeechRecognitionEventArgs, callback: OnAssessmentCallback) {
        val noMatch = NoMatchDetails.fromResult(res.result)
        LogUtils.i(
            TAG,
            "NoMatch reason: " + noMatch.reason
        )
        val errorMsg = "noMatch - " + noMatch.reason
        var code = AssessmentErrorCode.NO_MATCH.code
        // Only silence or babble at the start counts as NO_VOICE. Every other no-match reason
        // becomes NO_MATCH.
        if (noMatch.reason == NoMatchReason.InitialSilenceTimeout || noMatch.reason == NoMatchReason.InitialBabbleTimeout) {
            code = AssessmentErrorCode.NO_VOICE.code
        }
        doErrorAction(code, errorMsg, callback)
    }

    /**
     * Handles recognized speech.
     * It parses the result JSON and either reports the assessment data or handles a missing result.
     **/
    private fun handleRecognizedSpeech(res: SpeechRecognitionEventArgs, callback: OnAssessmentCallback) {
        val json = res.result.properties.getProperty(PropertyId.SpeechServiceResponse_JsonResult)
        LogUtils.i(TAG, "Result JSON: $json")

        try {
            val jsonObject = JSONObject(json)
            val nBest = jsonObject.optJSONArray("NBest")
            // A RecognizedSpeech result without NBest entries has no assessment data, so it goes
            // the no-match way.
            if (nBest == null || nBest.length() <= 0) {
                handleNoMatch(res, callback)
                return
            }

            val recognitionDuration =
                (res.result.duration.toDouble()/(10 * 1000 * 1000)).roundToInt()
            doSuccessAction(jsonObject, recognitionDuration, callback)
        } catch (e: Exception) {
            LogUtils.e(
                TAG,
                "Error parsing result JSON",
                e
            )
            // This also catches exceptions thrown from doSuccessAction and onSuccess; the code is
            // FAILED whatever the cause.
            doErrorAction(AssessmentErrorCode.FAILED.code, "JSON parse error", callback)
        }
    }

    /**
     * Handles the actions to be taken when an error occurs during recognition.
     * It calls the callback with the error details and saves the audio if available.
     **/
    private fun doErrorAction(
        code: Int,
        errorMsg: String,
        callback: OnAssessmentCallback
    ) {
        // The audio is taken and the stream cleared before calling back, so a second report for
        // this run gets no audio and a zero record time.
        recognizeFuture = null
        val recordTime =
            if (microphoneStream != null) microphoneStream!!.obtainRecordTime() else 0L
        val voiceData = if (microphoneStream != null) microphoneStream!!.toAudioData() else null
        // As on the success path, the saved file is the PCM with a WAV header (mono, 16000 Hz).
        val voicePath: String? = if (voiceData != null) WavMergeUtil.pcmToWav(voiceData, 1, 16000)?.let { saveAudio(it) } else null
        microphoneStream = null
        callback.onError(code, errorMsg, voiceData, voicePath, recordTime)
    }

    /**
     * Saves the audio data to a file in the cache directory.
     * The file is named with a timestamp to avoid conflicts.
     * @param voice The audio data to be saved.
     * @return The path to the saved audio file.
     **/
    private fun saveAudio(voice: ByteArray): String? {
        // Without a cache directory nothing is written and the path is null. Files saved in the
        // same millisecond share a name, and the later one overwrites the earlier.
        val dir = EngineSDK.obtainCacheDir()
        if (dir != null) {
            val voiceFile = File(
                dir,
                "audio_spontaneous_" + System.currentTimeMillis() + ".wav"
            )
            voiceFile.writeBytes(voice)
            return voiceFile.absolutePath
        }
        return null
    }

    /**
     * Performs the actual cleanup operations.
     * It closes the microphone stream, waits for recognition to finish,
     * removes event listeners, and closes the recognizer, speech config and audio config.
     **/
    private fun runCleanup() {
        // Steps run in order and each catches its own exceptions, so one failure does not skip the
        // rest. The finally always resets isStopping.
        try {
            LogUtils.i(
                TAG,
                "stopRecognizer: starting cleanup on background thread"
            )

            // 1. First stop microphone stream to prevent new data from coming in
            try {
                if (microphoneStream != null) {
                    LogUtils.i(
                        TAG,
                        "stopRecognizer: closing microphone stream"
                    )
                    microphoneStream!!.close()
                }
            } catch (e: Exception) {
                LogUtils.e(
                    TAG,
                    "stopRecognizer: error closing microphone stream",
                    e
                )
            }

            // 2. Wait for recognize() to complete, using reasonable timeout
            if (recognizeFuture != null) {
                try {
                    if (!recognizeFuture!!.isDone()) {
                        LogUtils.i(
                            TAG,
                            "stopRecognizer: waiting recognizeOnce result (timeout " + RECOGNIZE_STOP_TIMEOUT_MS + "ms)"
                        )
                        // Blocks this cleanup thread for up to 35 s. The returned result is
                        // discarded because the recognized or canceled handler already reports it.
                        recognizeFuture!![RECOGNIZE_STOP_TIMEOUT_MS, TimeUnit.MILLISECONDS]
                        LogUtils.i(
                            TAG,
                            "stopRecognizer: recognizeOnce completed"
                        )
                    } else {
                        LogUtils.i(
                            TAG,
                            "stopRecognizer: recognizeOnce result already completed"
                        )
                    }
                } catch (e: TimeoutException) {
                    LogUtils.e(
                        TAG,
                        "stopRecognizer: recognizeOnce still running, canceling it",
                        e
                    )
                    // cancel(true) may interrupt the running task, and no result for it is
                    // reported from here.
                    recognizeFuture!!.cancel(true)
                } catch (e: CancellationException) {
                    LogUtils.e(
                        TAG,
                        "stopRecognizer: recognizeOnce canceled",
                        e
                    )
                } catch (e: Exception) {
                    LogUtils.e(
                        TAG,
                        "stopRecognizer: error waiting recognizeOnce result",
                        e
                    )
                } finally {
                    recognizeFuture = null
                }
            }

            // 3. Remove event listeners
            try {
                LogUtils.i(
                    TAG,
                    "stopRecognizer: removing event listeners"
                )
                // Listeners are removed while the recognizer is still open. After step 4 the
                // recognizer is null and removal is skipped.
                if (recognizedHandler != null && recognizer != null && recognizer!!.recognized != null) {
                    recognizer!!.recognized.removeEventListener(recognizedHandler!!)
                }
                if (canceledHandler != null && recognizer != null && recognizer!!.canceled != null) {
                    recognizer!!.canceled.removeEventListener(canceledHandler!!)
                }
                if (sessionStoppedHandler != null && recognizer != null && recognizer!!.sessionStopped != null) {
                    recognizer!!.sessionStopped.removeEventListener(sessionStoppedHandler!!)
                }
                recognizedHandler = null
                canceledHandler = null
                sessionStoppedHandler = null
            } catch (e: Exception) {
                LogUtils.e(
                    TAG,
                    "stopRecognizer: error removing listeners",
                    e
                )
            }

            // 4. Finally close the Recognizer
            try {
                if (recognizer != null) {
                    LogUtils.i(
                        TAG,
                        "stopRecognizer: closing recognizer"
                    )
                    recognizer!!.close()
                    recognizer = null
                }
            } catch (e: Exception) {
                LogUtils.e(
                    TAG,
                    "stopRecognizer: error closing recognizer",
                    e
                )
            }

            // 5. Close Speech Config and Audio Config
            try {
                if (speechConfig != null) {
                    LogUtils.i(
                        TAG,
                        "stopRecognizer: closing speech config"
                    )
                    speechConfig!!.close()
                    speechConfig = null
                }
                audioConfig?.close()
                audioConfig = null
            } catch (e: Exception) {
                LogUtils.e(
                    TAG,
                    "stopRecognizer: error closing speech config",
                    e
                )
            }

            LogUtils.i(
                TAG,
                "stopRecognizer: cleanup completed successfully"
            )
        } finally {
            // Resetting here lets a later stop call run cleanup again; by then the closed fields
            // are null and their steps are skipped.
            isStopping.set(false)
        }
    }

    /**
     * Handles the recognized event.
     * It is called when the recognizer recognizes speech and provides assessment data.
     **/
    private fun onRecognized(s: Any?, e: SpeechRecognitionEventArgs, callback: OnAssessmentCallback) {
        LogUtils.i(
            TAG,
            "Recognized event: " + e.result.reason
        )
        if (e.result.reason == ResultReason.RecognizedSpeech) {
            handleRecognizedSpeech(e, callback)
        } else {
            handleNoMatch(e, callback)
        }
    }

    /**
     * Handles the session stopped event.
     * This method triggers the stopping of the recognizer and cleanup of resources.
     */
    private fun onSessionStopped(s: Any?, e: SessionEventArgs) {
        LogUtils.i(TAG, "Session stopped.")
        // Ending the session cleans up without the caller's help. If the caller is also stopping,
        // isStopping lets only one cleanup run at a time.
        stopRecognizer()
    }
}
