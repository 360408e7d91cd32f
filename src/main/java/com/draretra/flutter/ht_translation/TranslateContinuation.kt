/*
 * Translates text into the target language through the translation library and answers the Flutter
 * call with the JSON reply decoded into a map.
 */
package com.draretra.flutter.ht_translation

import android.util.Log

import com.google.gson.GsonBuilder
import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

suspend fun translateContinuation(
    text: String,
    targetLang: String,
    serviceScenario: String,
    result: MethodChannel.Result
) {
    val resultStr = TranslationApi.doTranslate(text, null, targetLang, serviceScenario)
    Log.i("HtTranslationPlugin", "translate result:$resultStr")
    val gson = GsonBuilder().create()
    // If JSON parsing throws, the Flutter result is left unanswered by this function.
    result.success(gson.fromJson(resultStr, Map::class.java))
}
