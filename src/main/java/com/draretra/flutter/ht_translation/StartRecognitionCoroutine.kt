/*
 * Starts plain continuous recognition for a RecognitionState. It fetches a token and region off
 * the main thread, builds a speech config for the state's language and binds a recognizer to the
 * state's microphone stream. It registers one handler per recognizer event before starting, and
 * reports any exception through onFailure with its message.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.azure.AzureSpeechConfig
import android.text.TextUtils
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.core.StsData
import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "PluginSTTWidget"

suspend fun RecognitionState.startContinuousRecognition(
    onFailure: (String) -> Unit,
    onSuccess: () -> Unit,
    onStart: () -> Unit,
    onRecognizing: (String) -> Unit,
    onRecognized: (String, String, String?) -> Unit,
    onError: (String) -> Unit
) {
    try {
        Logger.i(TAG, "startContinuousRecognition")
        // 1. 获取 Azure 配置
        val config: StsData? = withContext(Dispatchers.IO) { TranslateControl.obtainAzureEndPoint() }
        // Returns before touching the SDK if the config, token or region is missing, leaving the
        // state's fields unchanged.
        if (config == null || TextUtils.isEmpty(config.token) || TextUtils.isEmpty(config.region)) {
            Logger.e(TAG, "startContinuousRecognition error: azure config is null !!!")
            onFailure("request lua config failure")
            return
        }

        // 2. 初始化 Speech SDK
        speechConfig = AzureSpeechConfig.fromAuthorizationToken(config.token, config.region).apply {
            setSpeechRecognitionLanguage(language)
            // The end-silence timeout is set only when one was given, passed as the string the
            // caller supplied.
            endSilenceTimeoutMs?.apply { setProperty(PropertyId.SpeechServiceConnection_EndSilenceTimeoutMs, this) }
        }

        // An existing microphone is kept, so its stream is reused by the new audio config.
        if (microphone == null) {
            microphone = MicrophoneStream()
        }
        audioConfig = AudioConfig.fromStreamInput(microphone)
        recognizer = SpeechRecognizer(speechConfig, audioConfig)

        // 3. 监听器
        recognizer?.sessionStarted?.addEventListener(SessionStartHandler(1, onStart))
        recognizer?.sessionStopped?.addEventListener(SttEventDispatcher(0))
        recognizer?.speechStartDetected?.addEventListener(SttEventDispatcher(1))
        recognizer?.speechEndDetected?.addEventListener(SttEventDispatcher(2))
        recognizer?.recognizing?.addEventListener(SttRecognitionHandler(0, onRecognizing))
        recognizer?.recognized?.addEventListener(SpeechEventDispatcher(onRecognized, this))
        recognizer?.canceled?.addEventListener(SttRecognitionHandler(1, onError))

        recognizer?.startContinuousRecognitionAsync()
        // Called right after the start request, without waiting for it to complete.
        onSuccess()  // 通知调用方成功
    } catch (e: Exception) {
        Logger.i(TAG, "request error:${e.message}")
        // Objects already assigned to the state before the exception stay set.
        onFailure("startContinuousRecognition error:${e.message}")
    }
}
