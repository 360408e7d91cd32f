/*
 * Runs continuous speech recognition on microphone audio that is also written to the WAV file at
 * the given path. request fetches a speech token and region, builds the recognizer over a
 * MicrophoneStream that wraps a WavFileWriter, attaches the event handlers, and starts
 * recognition. stop tears the recognizer and stream down. The recognizer, the microphone and
 * onError are kept in fields so that stop and the static companion entry points (which take the
 * task as their first argument) can reach them. Each request overwrites these fields.
 */
package com.draretra.lib.lua.azure.msstt

import com.draretra.lib.lua.azure.AzureSpeechConfig
import com.draretra.flutter.ht_translation.SessionStartHandler
import com.draretra.flutter.ht_translation.SpeechEventDispatcher
import com.draretra.flutter.ht_translation.WavFileWriter
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.log.LogUtils
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import java.io.File

/**
 * Speech to text from the microphone while the audio is recorded to a WAV file: onStart when the
 * session starts, each recognised text to onRecording, a cancel's reason to onError.
 */
class MicroSoftSpeechWithMicPhoneTask(private val language: String = "en-US") {
    private var recognizer: SpeechRecognizer? = null
    private var microphone: MicrophoneStream? = null
    /**
     * Kept so that onCanceled, which only receives the task, can report the cancel through the
     * caller's callback.
     */
    private var onError: ((String) -> Unit)? = null

    fun request(path: String, onStart: () -> Unit, onRecording: (String) -> Unit, onError: (String) -> Unit) {
        this.onError = onError
        try {
            val sts = TranslateControl.obtainAzureEndPoint()
            // A null endpoint, or an empty token or region, ends the request here before any
            // stream or recognizer exists, so stop has nothing to close.
            if (sts?.token.isNullOrEmpty() || sts?.region.isNullOrEmpty()) {
                onError("request lua config failure")
                return
            }
            // The check above means sts is non-null past this point.
            val config = AzureSpeechConfig.fromAuthorizationToken(sts!!.token, sts.region).apply { speechRecognitionLanguage = language }
            // Stored before the recognizer is built so that stop can close the stream even if a
            // later step fails.
            val mic = MicrophoneStream(WavFileWriter(File(path))).also { microphone = it }
            val speechRecognizer = SpeechRecognizer(config, AudioConfig.fromStreamInput(mic)).also { recognizer = it }
            // All listeners are attached before recognition starts, so the session start and early
            // results reach their handlers.
            speechRecognizer.sessionStarted.addEventListener(SessionStartHandler(2, onStart))
            speechRecognizer.recognized.addEventListener(SpeechEventDispatcher<SpeechRecognitionEventArgs>(3, this, onRecording))
            speechRecognizer.canceled.addEventListener(MicPhoneEventHandler(this, 0))
            speechRecognizer.sessionStopped.addEventListener(MicPhoneEventHandler(this, 1))
            speechRecognizer.startContinuousRecognitionAsync()
        } catch (e: Throwable) {
            LogUtils.e(TAG, "request failed", e)
            onError(e.message ?: "request failed")
        }
    }

    /**
     * Recognition is stopped before the stream and recognizer are closed. Because the fields are
     * nulled at the end, a second call does nothing.
     */
    fun stop() {
        recognizer?.stopContinuousRecognitionAsync()
        microphone?.close()
        recognizer?.close()
        microphone = null
        recognizer = null
    }

    companion object {
        private const val TAG = "MicroSoftSpeechWithMicPhoneTask"

        @JvmStatic
        fun onCanceled(task: MicroSoftSpeechWithMicPhoneTask, sender: Any?, e: SpeechRecognitionCanceledEventArgs) {
            // Reports the SDK's error details, or the cancel reason's enum name when there are
            // none, and then releases everything.
            task.onError?.invoke(e.errorDetails ?: e.reason.name)
            task.stop()
        }

        @JvmStatic
        fun onSessionStopped(task: MicroSoftSpeechWithMicPhoneTask, sender: Any?, e: SessionEventArgs) = task.stop()

        @JvmStatic
        fun onRecognized(task: MicroSoftSpeechWithMicPhoneTask, onRecording: Function1<String, Unit>, sender: Any?, e: SpeechRecognitionEventArgs) {
            // Null or empty text is dropped, so the caller only hears non-blank segments.
            e.result.text?.takeIf { it.isNotEmpty() }?.let(onRecording)
        }

        @JvmStatic
        fun onSessionStarted(onStart: Function0<Unit>, sender: Any?, e: SessionEventArgs) {
            onStart()
        }

        @JvmStatic
        fun onRecognitionEvent(callback: Function1<String, Unit>, sender: Any?, e: SpeechRecognitionEventArgs) {
            // Unlike onRecognized, this passes empty text on.
            e.result.text?.let(callback)
        }
    }
}
