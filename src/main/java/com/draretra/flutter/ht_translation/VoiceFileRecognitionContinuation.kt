/*
 * Loads a recorded voice file into memory and streams it, with the reference text, target language
 * and scenario, to the library's voice-test recognizer. The Flutter result goes to a callback, and
 * this function answers it directly only for a missing file (code -5) or an exception in this
 * block (code -6).
 */
package com.draretra.flutter.ht_translation

import android.util.Log

import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayInputStream
import java.io.File

suspend fun voiceFileRecognitionContinuation(
    voicePath: String,
    result: MethodChannel.Result,
    text: String,
    targetLang: String,
    serviceScenario: String,
    startTime: Long
) {
    try {
        val voiceFile = File(voicePath)
        // The existence check gives a missing file its own code, -5, instead of the generic -6.
        if (!voiceFile.exists()) {
            result.error("-5", "voice file does not exist", null)
            return
        }

        // The whole recording is held in memory as one byte array before streaming.
        val audioData = voiceFile.readBytes()
        val inputStream = ByteArrayInputStream(audioData)
        val resultCallback = VoiceTestResultCallback(result, 1)

        TranslationApi.doVoiceTestRecognizerByStream(
            text,
            targetLang,
            inputStream,
            serviceScenario,
            startTime,
            resultCallback
        )
    } catch (e: Exception) {
        // Catches any exception in the try block, including one from
        // doVoiceTestRecognizerByStream, and reports it with code -6.
        Log.e("HtTranslationPlugin", "Failed to read voice file: ${e.message}")
        result.error("-6", "Failed to read voice file: ${e.message}", null)
    }
}
