/*
 * Holds the speech objects and the microphone for plain continuous recognition, without
 * assessment. start launches startContinuousRecognition on the main thread, which fills these
 * fields. stop tears them down, and pause and resume act on the microphone.
 */
package com.draretra.flutter.ht_translation

import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RecognitionState(val language: String, val endSilenceTimeoutMs: String?, ) {
    var speechConfig: SpeechConfig? = null
    var audioConfig: AudioConfig? = null
    var recognizer: SpeechRecognizer? = null
    var microphone: MicrophoneStream? = null

    /**
     * Requests the stop without waiting for it, then closes and nulls each object so a later start
     * builds new ones. A second call does nothing, since every field is null by then.
     */
    fun stop() {
        recognizer?.stopContinuousRecognitionAsync()
        speechConfig?.close()
        audioConfig?.close()
        recognizer = null
        speechConfig = null
        audioConfig = null
        microphone?.stopOutput()
        microphone?.close()
        microphone = null
    }

    /** Starts recognition from the microphone and adapts its callbacks to the plugin's. */
    fun start(
        onStart: () -> Unit,
        onRecognizing: (String?) -> Unit,
        onRecognized: (String?) -> Unit,
        onError: (String?) -> Unit,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        MainScope().launch {
            startContinuousRecognition({ onFailure(RuntimeException(it)) }, onSuccess, onStart, onRecognizing,
                { _, text, _ -> onRecognized(text) }, onError)
        }
    }

    fun pause() {
        microphone?.pause()
    }

    fun resume(): Boolean = microphone?.resume() ?: false
}
