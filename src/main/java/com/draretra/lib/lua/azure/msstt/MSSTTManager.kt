/*
 * Runs Azure speech-to-text as one shared session and passes each final recognized sentence to an
 * STTCallBack. Each translate call reads a token and region from TranslateControl. The first call
 * after stop builds the audio input (a 16 kHz mono PCM push stream or a microphone stream) and a
 * recognizer with logging and result listeners, then starts continuous recognition. Audio then
 * arrives either as ByteBuffers through write or as a whole InputStream that start drains on the
 * caller's thread. The recognizer, the streams, inited and srcLanguage are shared across calls,
 * and setup is skipped while inited, so a new language or source takes effect only after stop.
 */
package com.draretra.lib.lua.azure.msstt

import com.draretra.lib.lua.azure.AzureSpeechConfig
import android.text.TextUtils
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MSSTTManager {
    /**
     * These pipeline objects belong to the singleton and are shared by every translate call, so at
     * most one recognizer is held at a time; stop tears them down.
     */
    private var speechConfig: SpeechConfig? = null
    private var audioConfig: AudioConfig? = null
    private var speechRecognizer: SpeechRecognizer? = null
    private var inputStream: InputStream? = null
    private var pushAudioInputStream: PushAudioInputStream? = null
    /**
     * Becomes true once continuous recognition has been started; while it is true, translate skips
     * setup and only feeds audio.
     */
    private var inited: Boolean = false

    /**
     * Candidate languages for the "auto" path: Chinese (China) and US English.
     */
    private var languageConfig =
        AutoDetectSourceLanguageConfig.fromLanguages(mutableListOf("zh-CN","en-US"));

    private var executorService: ExecutorService? = Executors.newCachedThreadPool()
    /**
     * Audio source for MICROPHONE sessions, replaced on each microphone setup.
     */
    private var microphoneStream: MicrophoneStream? = null

    /**
     * Closes any earlier microphone stream before making a new one, so each MICROPHONE setup
     * starts from a fresh source and the old one is not left open.
     */
    private fun createMicrophoneStream(): MicrophoneStream {
        if (microphoneStream != null) {
            microphoneStream!!.close()
            microphoneStream = null
        }

        microphoneStream = MicrophoneStream()
        return microphoneStream!!
    }

    /**
     * Language fixed by the last setup and cleared by stop; while it is null or empty,
     * languageChanged always allows setup.
     */
    private var srcLanguage: String? = null

    /**
     * Returns true when no language is recorded; otherwise only when newLanguage is non-empty and
     * differs. Example: with srcLanguage "en-US", null gives false, "en-US" gives false and
     * "zh-CN" gives true.
     */
    private fun languageChanged(newLanguage: String?): Boolean {
        if (TextUtils.isEmpty(srcLanguage)) {
            return true
        }
        return !TextUtils.isEmpty(newLanguage) && newLanguage != srcLanguage
    }

    /**
     * When true, setup builds the recognizer but returns before starting recognition and before
     * inited is set.
     */
    private var isContinuous = false

    /**
     * Drains the current inputStream into the push stream on the calling thread, blocking until
     * read returns -1. It does nothing for MICROPHONE or when no stream is set. A read or write
     * error is logged and ends the loop, and bytes already pushed stay pushed.
     */
    private fun start(type: DATA_TYPE) {
        if (type == DATA_TYPE.STREAM) {
            if (inputStream != null) {
                try {
                    var readLen: Int
                    val dataBuffer = ByteArray(4096)
                    while ((inputStream!!.read(dataBuffer, 0, dataBuffer.size).also { readLen = it }) != -1) {
                        // A full read is pushed as it is. A short read, say 1000 of 4096 bytes, is
                        // copied into a 1000-byte array so that leftover bytes from an earlier
                        // read are not sent.
                        if (readLen == dataBuffer.size) {
                            pushAudioInputStream?.write(dataBuffer)
                        } else {
                            pushAudioInputStream?.write(
                                Arrays.copyOfRange(dataBuffer, 0, readLen)
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.e(MicroSoftSttManager.TAG, "write Stream data error: " + e.message)
                }
            }
        }
    }

    /**
     * Pushes the buffer's bytes from its position to its limit. Failures, including a buffer with
     * no accessible array, are only logged.
     */
    private fun write(type: DATA_TYPE, data: ByteBuffer) {
        // Only STREAM sessions accept pushed bytes; for MICROPHONE the buffer is dropped.
        if (type == DATA_TYPE.STREAM) {
            try {
                if (pushAudioInputStream != null) {
                    // Example: array offset 0, position 100 and limit 612 push 512 bytes; the
                    // buffer's position is left unchanged.
                    pushAudioInputStream!!.write(Arrays.copyOfRange(data.array(), data.arrayOffset() + data.position(), data.arrayOffset() + data.limit()))
                }
            } catch (e: Exception) {
                Logger.e(MicroSoftSttManager.TAG, "write Stream data error: " + e.message)
            }
        }
    }

    /**
     * Waits for recognition to stop, then closes the recognizer. Clearing speechRecognizer, inited
     * and srcLanguage makes the next translate rebuild the pipeline on its own stream. An exception
     * in any close skips the remaining steps, and inited stays true.
     */
    fun stop() {
        try {
            // The audio sources are closed before the recognizer stops. Their references are kept
            // after closing and are replaced at the next setup.
            if (audioConfig != null) audioConfig!!.close()
            if (inputStream != null) inputStream!!.close()
            if (pushAudioInputStream != null) pushAudioInputStream!!.close()
            if (speechRecognizer != null) {
                speechRecognizer!!.stopContinuousRecognitionAsync().get()
                speechRecognizer!!.close()
            }
            speechRecognizer = null
            inited = false
            srcLanguage = null
        } catch (e: Exception) {
            Logger.e(MicroSoftSttManager.TAG, "stop error: " + e.message)
        }
    }

    @Throws(IOException::class)
    fun translate(inputStream: InputStream, callback: STTCallBack) {
        // "auto": the language is detected among those of languageConfig.
        translate("auto", DATA_TYPE.STREAM, inputStream, callback)
    }

    @Throws(IOException::class)
    fun translate(language: String?, inputStream: InputStream, callback: STTCallBack) {
        // Delegates with STREAM, so the whole stream is read before this returns.
        translate(language, DATA_TYPE.STREAM, inputStream, callback)
    }

    /**
     * Push-style entry: each call appends one buffer to the session's push stream. The first call
     * after stop blocks until continuous recognition has started and only then writes, so no
     * buffer is pushed before recognition runs. It ignores srcLanguage and "auto" and always sets
     * a fixed recognition language.
     */
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    fun translate(language: String?, type: DATA_TYPE, data: ByteBuffer, callback: STTCallBack) {
        // A new response is built on every call, but only the one from the setup call is captured
        // by the listeners; each later final result overwrites its result field and is passed to
        // that same callback.
        val response = TranslateResponse()
        response.type = 5
        val azureConfig = TranslateControl.obtainAzureEndPoint()
        // Token and region must both be non-empty. Otherwise the error goes to the callback and no
        // session state is touched.
        if (azureConfig!=null&&!TextUtils.isEmpty(azureConfig.token) && !TextUtils.isEmpty(azureConfig.region)) {
            /*
            * If Speech Recognition has not been initialized, initialize the Speech Recognition pipeline
            * and wait until continuous recognition has started.
            */
            if (!inited) {
                if (type == DATA_TYPE.STREAM) {
                    // Bytes given to write must already be in this format. One second of audio is
                    // 16000 × 2 bytes = 32000 bytes.
                    pushAudioInputStream = PushAudioInputStream.create(
                        AudioStreamFormat.getWaveFormatPCM(16000, 16.toShort(), 1.toShort())
                    )
                    audioConfig = AudioConfig.fromStreamInput(pushAudioInputStream)
                } else {
                    audioConfig = AudioConfig.fromStreamInput(createMicrophoneStream())
                }
                speechConfig = AzureSpeechConfig.fromAuthorizationToken(azureConfig.token, azureConfig.region)
                speechConfig?.setSpeechRecognitionLanguage(language)
                speechRecognizer = SpeechRecognizer(speechConfig, audioConfig)
                // Partial hypotheses are only logged; the callback sees final results only.
                speechRecognizer?.recognizing?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionEventArgs? ->
                    val text = e?.result?.text
                    Logger.d(MicroSoftSttManager.TAG, "Intermediate result received: $text")
                })
                // Each RecognizedSpeech event reaches the callback. NoMatch and every other reason
                // produce no callback, so unrecognized audio yields nothing.
                speechRecognizer?.recognized?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionEventArgs? ->
                    when (e?.result?.reason) {
                        ResultReason.RecognizedSpeech -> {
                            val text = e.result?.text
                            Logger.d(MicroSoftSttManager.TAG, "Final result received: $text")
                            response.result = text
                            callback.onComplete(response)
                            return@eventHandler
                        }

                        ResultReason.NoMatch -> {
                            Logger.d(MicroSoftSttManager.TAG, "NOMATCH: Speech could not be recognized.")
                            return@eventHandler
                        }

                        else -> {
                            return@eventHandler
                        }
                    }
                })
                // Cancellation is only logged: the callback is not told, and inited stays true
                // until stop.
                speechRecognizer?.canceled?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionCanceledEventArgs? ->
                    Logger.w(
                        MicroSoftSttManager.TAG,
                        "you have canceled recognize by : ${e?.errorCode} -> ${e?.errorDetails}"
                    )
                })
                speechRecognizer?.sessionStarted?.addEventListener(eventHandler@ { s: Any?, e: SessionEventArgs? ->
                    Logger.d(MicroSoftSttManager.TAG, "Session started: ${e?.sessionId}")
                })
                speechRecognizer?.sessionStopped?.addEventListener(eventHandler@ { s: Any?, e: SessionEventArgs? ->
                    Logger.d(MicroSoftSttManager.TAG, "Session stopped: ${e?.sessionId}")
                })
                // get() blocks until recognition has started. Because inited is set only
                // afterwards, a failure here leaves it false, and the next call runs setup again.
                speechRecognizer!!.startContinuousRecognitionAsync().get()
                inited = true
            }
            // Runs on every call, including the setup call, after recognition has started.
            write(type, data)
        } else {
            Logger.e(MicroSoftSttManager.TAG, "MSSTTManager init error: azure config is null !!!")
            response.errorMessage = "init azure failed key is null || region is null"
            callback.onComplete(response)
        }
    }

    /**
     * @param type    type = DATA_TYPE.STREAM  参数： inputStream = stream  type = DATA_TYPE.MICROPHONE  参数： inputStream = null
     * @param language
     * @param inputStream
     * @param callback
     */
    @Throws(IOException::class)
    fun translate(language: String?, type: DATA_TYPE, inputStream: InputStream?, callback: STTCallBack) {
        val response = TranslateResponse()
        response.type = 5
        val azureConfig = TranslateControl.obtainAzureEndPoint()
        if (azureConfig!=null&&!TextUtils.isEmpty(azureConfig.token) && !TextUtils.isEmpty(azureConfig.region)) {
            // Setup runs only when not inited and languageChanged allows it.
            if (!inited && languageChanged(language)) {
                if (type == DATA_TYPE.STREAM) {
                    this.inputStream = inputStream
                    pushAudioInputStream = PushAudioInputStream.create(
                        AudioStreamFormat.getWaveFormatPCM(16000, 16.toShort(), 1.toShort())
                    )
                    audioConfig = AudioConfig.fromStreamInput(pushAudioInputStream)
                } else {
                    audioConfig = AudioConfig.fromStreamInput(createMicrophoneStream())
                }
                // Recorded before the recognizer exists, so srcLanguage stays set even after the
                // isContinuous early return.
                srcLanguage = language
                speechConfig = AzureSpeechConfig.fromAuthorizationToken(azureConfig.token, azureConfig.region)
                // Dictation is enabled only in this overload, not in the ByteBuffer one.
                speechConfig?.enableDictation();
                // Any other value, null included, is passed as a fixed recognition language.
                if (language == "auto") {
                    speechRecognizer = SpeechRecognizer(speechConfig, languageConfig, audioConfig)
                } else {
                    speechConfig?.setSpeechRecognitionLanguage(language)
                    speechRecognizer = SpeechRecognizer(speechConfig, audioConfig)
                }
                speechRecognizer?.recognizing?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionEventArgs? ->
                    val text = e?.result?.text
                    Logger.d(MicroSoftSttManager.TAG, "Intermediate result received: $text")
                })
                // The listeners capture this call's response and callback. Later calls reuse this
                // recognizer and register no listeners, so their callbacks receive no results.
                speechRecognizer?.recognized?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionEventArgs? ->
                    when (e?.result?.reason) {
                        ResultReason.RecognizedSpeech -> {
                            val text = e.result?.text
                            Logger.d(MicroSoftSttManager.TAG, "Final result received: $text")
                            response.result = text
                            callback.onComplete(response)
                            return@eventHandler
                        }
                        ResultReason.NoMatch -> {
                            Logger.d(MicroSoftSttManager.TAG, "NOMATCH: Speech could not be recognized.")
                            return@eventHandler
                        }
                        else -> {
                            return@eventHandler
                        }
                    }
                })
                speechRecognizer?.canceled?.addEventListener(eventHandler@ { s: Any?, e: SpeechRecognitionCanceledEventArgs? ->
                    Logger.w(
                        MicroSoftSttManager.TAG,
                        "you have canceled recognize by : ${e?.errorCode} -> ${e?.errorDetails}"
                    )
                })
                speechRecognizer?.sessionStarted?.addEventListener(eventHandler@ { s: Any?, e: SessionEventArgs? ->
                    Logger.d(MicroSoftSttManager.TAG, "Session started: ${e?.sessionId}")
                })
                speechRecognizer?.sessionStopped?.addEventListener(eventHandler@ { s: Any?, e: SessionEventArgs? ->
                    Logger.d(MicroSoftSttManager.TAG, "Session stopped: ${e?.sessionId}")
                })

                // In continuous mode recognition is not started here
                if (isContinuous) return
                // The returned future is not awaited, so inited is set at once and start() begins
                // pushing while recognition is still starting.
                speechRecognizer!!.startContinuousRecognitionAsync()
                inited = true
            }
            // Runs on every call. For STREAM it reads the stream passed on this call, which stop()
            // then closes.
            if (type == DATA_TYPE.STREAM) this.inputStream = inputStream
            // Blocks until the stream ends. For MICROPHONE, start does nothing and this returns
            // while recognition keeps running.
            start(type)
        } else {
            Logger.e(MicroSoftSttManager.TAG, "MSSTTManager init error: azure config is null !!!")
            response.errorMessage = "init azure failed key is null || region is null"
            callback.onComplete(response)
        }
    }

    /**
     * Single-method callback carrying a result of type T.
     */
    interface OnTaskCompletedListener<T> {
        fun onCompleted(taskResult: T)
    }
}
