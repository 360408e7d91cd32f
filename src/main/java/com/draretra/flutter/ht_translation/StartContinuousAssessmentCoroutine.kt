/*
 * Sets up and starts continuous pronunciation assessment on a shared ContinuousAssessmentSession.
 * It fetches a token and region on the IO dispatcher, builds the speech config, and opens a
 * timestamped WAV file in the cache directory. It then feeds a MicrophoneStream tied to that
 * writer into a SpeechRecognizer, attaches a pronunciation-assessment config, wires four event
 * handlers and starts recognition. Every object it creates is stored on the session so other code
 * can reach it later. The config must exist before the recognizer, and the assessment config and
 * handlers must be attached before the start call.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.azure.AzureSpeechConfig
import android.text.TextUtils
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.core.StsData
import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.OutputFormat
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGradingSystem
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGranularity
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class StartContinuousAssessmentCoroutine(
    private val continuousAssessmentSession: ContinuousAssessmentSession,
    private val onFailure: (errMsg: String) -> Unit,
    private val onSuccess: () -> Unit,
    private val onStart: () -> Unit,
    private val onRecognizing: (text: String) -> Unit,
    private val onRecognized: (reason: String, text: String, filePath: String?) -> Unit,
    private val onError: (errMsg: String) -> Unit,
) {
    suspend fun start() {
        val session = continuousAssessmentSession
        try {
            Logger.i("PluginContinuousAssessmentWidget", "startContinuousAssessment scenario:${session.serviceScenario}")
            // Set before the network fetch, so the elapsed time includes the token lookup.
            session.startTimeMs = System.currentTimeMillis()
            // Keeps the network call off the caller's dispatcher.
            val data: StsData? = withContext(Dispatchers.IO) {
                TranslateControl.obtainAzureEndPoint()
            }
            // A missing token or region stops the run before any SDK object or file is created.
            // Only startTimeMs has been changed at this point.
            if (data == null || TextUtils.isEmpty(data.token) || TextUtils.isEmpty(data.region)) {
                Logger.e("PluginContinuousAssessmentWidget", "startContinuousAssessment error: azure config is null")
                onFailure("request lua config failure")
                return
            }
            session.speechConfig = AzureSpeechConfig.fromAuthorizationToken(data.token, data.region).apply {
                speechRecognitionLanguage = session.language
                outputFormat = OutputFormat.Detailed
                // Set only when the session supplies a value; otherwise the SDK default applies.
                session.endSilenceTimeoutMs?.let {
                    setProperty(PropertyId.SpeechServiceConnection_EndSilenceTimeoutMs, it)
                }
                setProperty("SPEECH-StartEventSensitivity", "medium") // PropertyId.Speech_StartEventSensitivity by the name the native SDK keeps it under
                setProperty(PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs, "30000")
                // Falls back to 800 ms when the session gives no segmentation timeout.
                setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, session.segmentationSilenceTimeoutMs ?: "800")
                setProperty(PropertyId.Speech_LogFilename, File(session.cacheDir, "ms_speech_log.log").absolutePath)
            }
            val cacheDir = session.cacheDir
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            // The millisecond timestamp in the name keeps separate runs from overwriting each
            // other's recordings.
            session.audioPath = File(cacheDir, "continuous_assessment_${System.currentTimeMillis()}.wav").absolutePath
            session.wavWriter = WavFileWriter(File(session.audioPath ?: ""))
            // The stream is given the session's WAV writer and is also kept on the session, so
            // other code holding the session can reach it.
            val micStream = MicrophoneStream(session.wavWriter, true)
            session.microphone = micStream
            session.audioConfig = AudioConfig.fromStreamInput(session.microphone)
            session.recognizer = SpeechRecognizer(session.speechConfig, session.audioConfig)
            // Empty reference text asks for unscripted assessment on a 0–100 scale at phoneme
            // detail.
            val pronunciationAssessmentConfig = PronunciationAssessmentConfig(
                "",
                PronunciationAssessmentGradingSystem.HundredMark,
                PronunciationAssessmentGranularity.Phoneme,
                false,
            ).apply {
                // Prosody must be enabled for the service to return the ProsodyScore that the
                // recognized handler adds up.
                enableProsodyAssessment()
            }
            // Applied to the recognizer before recognition starts.
            pronunciationAssessmentConfig.applyTo(session.recognizer)
            // All handlers are registered before startContinuousRecognitionAsync, so no early
            // event is missed.
            session.recognizer?.sessionStarted?.addEventListener(
                SessionStartHandler(0, onStart)
            )
            session.recognizer?.recognizing?.addEventListener(
                RecognitionResultHandler(session, onRecognizing, 0)
            )
            session.recognizer?.recognized?.addEventListener(
                SpeechEventDispatcher(0, session, onRecognized)
            )
            session.recognizer?.canceled?.addEventListener(
                RecognitionResultHandler(session, onError, 1)
            )
            // The returned future is not awaited, so onSuccess only means the start request was
            // issued. Errors after that point arrive through the canceled handler.
            session.recognizer?.startContinuousRecognitionAsync()
            onSuccess()
        } catch (e: Exception) {
            Logger.i("PluginContinuousAssessmentWidget", "startContinuousAssessment error:${e.message}")
            onFailure("startContinuousAssessment error:${e.message}")
        }
    }
}
