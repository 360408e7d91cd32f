/*
 * Runs one pronunciation assessment against the speech service. startRecognizer builds the speech
 * and audio configs and feeds the recognizer from a MicrophoneStream. It applies a hundred-mark,
 * phoneme-level assessment with prosody, wires the event handlers and starts one
 * recognizeOnceAsync. recognized, reached through the companion's onRecognized, turns the result
 * into a WAV file and JSON for the callback. onSessionStopped runs stopRecognizer on a new thread;
 * stopRecognizer closes the stream, waits for the recognition and releases every resource.
 */
package com.draretra.lib.lua.azure.assessment

import com.draretra.lib.lua.azure.AzureSpeechConfig
import com.draretra.flutter.ht_translation.SttEventDispatcher
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.utils.WavMergeUtil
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
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import java.io.File
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Scripted pronunciation assessment from the microphone: the speaker reads the reference text, the
 * speech service scores it, and the recording is kept as a WAV. Results go to an
 * OnAssessmentCallback.
 */
class MicroPronAssessment(private val token: String?, private val region: String?, private val language: String) {
    /**
     * Read only by start, so it has to be set before start is called; null is scored as an empty
     * reference text.
     */
    var referenceText: String? = null
    private var speechConfig: SpeechConfig? = null
    private var audioConfig: AudioConfig? = null
    private var recognizer: SpeechRecognizer? = null
    private var microphoneStream: MicrophoneStream? = null
    /**
     * The future of recognizeOnceAsync, which stopRecognizer waits on before closing the
     * recognizer.
     */
    private var recognition: Future<*>? = null

    /**
     * Setup runs in one try: any failure is reported once as INIT_SDK_ERROR with no audio, no path
     * and zero duration.
     */
    fun startRecognizer(text: String?, enableMiscue: Boolean, callback: OnAssessmentCallback) {
        try {
            speechConfig = AzureSpeechConfig.fromAuthorizationToken(token, region).apply {
                speechRecognitionLanguage = language
                outputFormat = OutputFormat.Detailed
            }
            val microphone = MicrophoneStream().also { microphoneStream = it }
            microphone.setFirstFrameCallback { callback.onAssessmentReady() }
            audioConfig = AudioConfig.fromStreamInput(microphone)
            val speechRecognizer = SpeechRecognizer(speechConfig, audioConfig).also { recognizer = it }
            // Scores out of 100 down to phonemes, with prosody on and miscue detection as the
            // caller chooses; a null text becomes an empty reference.
            PronunciationAssessmentConfig(text ?: "", PronunciationAssessmentGradingSystem.HundredMark,
                PronunciationAssessmentGranularity.Phoneme, enableMiscue).apply { enableProsodyAssessment() }.applyTo(speechRecognizer)
            speechRecognizer.recognized.addEventListener(MicroPronAssessmentHandler(this, callback, 0))
            speechRecognizer.canceled.addEventListener(MicroPronAssessmentHandler(this, callback, 1))
            speechRecognizer.sessionStarted.addEventListener(SttEventDispatcher(3))
            speechRecognizer.sessionStopped.addEventListener(SessionEventDispatcher(this, 0))
            // Recognizes a single utterance; the returned future is kept so stopRecognizer can
            // wait for it.
            recognition = speechRecognizer.recognizeOnceAsync()
        } catch (e: Throwable) {
            LogUtils.e(TAG, "startRecognizer failed", e)
            callback.onError(AssessmentErrorCode.INIT_SDK_ERROR.code, e.message, null, null, 0L)
        }
    }

    /** The plugin's form: the reference text set before, results as the service's JSON text, on the main thread. */
    fun start(onRecording: (ByteArray) -> Unit, onOutput: (String) -> Unit, onResult: (String?) -> Unit, onError: (Throwable) -> Unit) {
        startRecognizer(referenceText, true, object : OnAssessmentCallback {
            override fun onAssessmentReady() {}

            override fun onError(code: Int, message: String?, voiceData: ByteArray?, voicePath: String?, duration: Long) {
                // A null message becomes assessment error followed by the code, e.g. code 3 gives
                // assessment error 3.
                MainScope().launch { onError(RuntimeException(message ?: "assessment error $code")) }
            }

            override fun onSuccess(voiceData: ByteArray, voicePath: String?, duration: Long, assessmentRes: JSONObject, serviceDuration: Int) {
                // One launch keeps the order: raw audio first, then DisplayText (empty when
                // absent), then the whole JSON.
                MainScope().launch {
                    onRecording(voiceData)
                    onOutput(assessmentRes.optString("DisplayText"))
                    onResult(assessmentRes.toString())
                }
            }
        })
    }

    /** Ends the audio, then closes the recognizer once its recognition is over (the SDK refuses before). */
    @Synchronized
    fun stopRecognizer() {
        try {
            microphoneStream?.close()
            // A timeout or failure here throws and skips the remaining closes; finally still
            // clears all five fields.
            recognition?.get(5, TimeUnit.SECONDS)
            recognizer?.close()
            audioConfig?.close()
            speechConfig?.close()
        } catch (e: Exception) {
            LogUtils.e(TAG, "stopRecognizer", e)
        } finally {
            microphoneStream = null
            recognition = null
            recognizer = null
            audioConfig = null
            speechConfig = null
        }
    }

    private fun recognized(callback: OnAssessmentCallback, e: SpeechRecognitionEventArgs) {
        // Read once: if stopRecognizer has already cleared the stream, the audio is empty and the
        // time is 0.
        val microphone = microphoneStream
        val pcm = microphone?.toAudioData() ?: ByteArray(0)
        val recordTime = microphone?.obtainRecordTime() ?: 0L
        // Any reason other than RecognizedSpeech, such as NoMatch, is reported as NO_MATCH with
        // the reason's name and the audio so far.
        if (e.result.reason != ResultReason.RecognizedSpeech) {
            callback.onError(AssessmentErrorCode.NO_MATCH.code, e.result.reason.name, pcm, null, recordTime)
            return
        }
        val file = File(EngineSDK.obtainCacheDir(), "audio_micro_${System.currentTimeMillis()}.wav")
        file.writeBytes(WavMergeUtil.pcmToWav(pcm, 1, 16000)!!)
        val json = JSONObject(e.result.properties.getProperty(PropertyId.SpeechServiceResponse_JsonResult))
        // The SDK's duration is in 100-nanosecond ticks, so dividing by 10^7 gives seconds, then
        // rounded: 23,500,000 ticks is 2.35 and becomes 2.
        callback.onSuccess(pcm, file.absolutePath, recordTime, json, (e.result.duration.toDouble() / 1e7).roundToInt())
    }

    companion object {
        private const val TAG = "MicroPronAssessment"

        @JvmStatic
        fun onRecognized(target: MicroPronAssessment, callback: OnAssessmentCallback, sender: Any?, e: SpeechRecognitionEventArgs) =
            target.recognized(callback, e)

        @JvmStatic
        fun onCanceled(target: MicroPronAssessment, callback: OnAssessmentCallback, sender: Any?, e: SpeechRecognitionCanceledEventArgs) =
            callback.onError(AssessmentErrorCode.CANCEL.code, e.errorDetails ?: e.reason.name, target.microphoneStream?.toAudioData(), null,
                target.microphoneStream?.obtainRecordTime() ?: 0L)

        @JvmStatic
        fun onSessionStopped(target: MicroPronAssessment, sender: Any?, e: SessionEventArgs) {
            // Off the SDK's event thread: the recognition ends only after this event returns.
            Thread { target.stopRecognizer() }.start()
        }

        @JvmStatic
        fun onSessionEvent(sender: Any?, e: SessionEventArgs) = LogUtils.i(TAG, "session started ${e.sessionId}")
    }
}
