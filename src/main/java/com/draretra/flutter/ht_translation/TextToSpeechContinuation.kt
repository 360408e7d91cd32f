/*
 * Synthesizes speech for a text through the translation library, logs how long it took, and hands
 * the JSON reply to Flutter as a decoded map.
 */
package com.draretra.flutter.ht_translation

import android.util.Log

import com.google.gson.GsonBuilder
import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

suspend fun textToSpeechContinuation(
    text: String,
    targetLanguage: String,
    serviceScenario: String,
    voiceName: String,
    voiceRate: Double,
    engine: String,
    startTime: Long,
    result: MethodChannel.Result
) {
    val resultStr = TranslationApi.doTextToSpeech(text, targetLanguage, serviceScenario, voiceName, voiceRate, engine)
    // Elapsed time counts from the caller-supplied startTime, so it can include earlier work; for
    // example, startTime 1000 and now 1450 logs 450 ms.
    Log.i("HtTranslationPlugin", "tts(${System.currentTimeMillis() - startTime} ms) result:$resultStr")
    val gson = GsonBuilder().create()
    result.success(gson.fromJson(resultStr, Map::class.java))
}
