/*
 * Runs speech-to-text on an audio file through the translation library and returns the JSON reply
 * to Flutter decoded into a map.
 */
package com.draretra.flutter.ht_translation

import android.util.Log

import com.google.gson.GsonBuilder
import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

suspend fun speechToTextContinuation(
    audioPath: String,
    targetLang: String,
    duration: Int,
    serviceScenario: String,
    result: MethodChannel.Result
) {
    val resultStr = TranslationApi.doSpeakToText(audioPath, targetLang, duration, serviceScenario)
    Log.i("HtTranslationPlugin", "stt result:$resultStr")
    val gson = GsonBuilder().create()
    // Gson decodes the string into a generic Map; if parsing throws, this function does not answer
    // the result.
    result.success(gson.fromJson(resultStr, Map::class.java))
}
