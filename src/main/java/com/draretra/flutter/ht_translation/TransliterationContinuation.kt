/*
 * Transliterates text through the translation library and returns the JSON reply to Flutter as a
 * map.
 */
package com.draretra.flutter.ht_translation

import android.util.Log

import com.google.gson.GsonBuilder
import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

suspend fun transliterationContinuation(
    text: String,
    serviceScenario: String,
    result: MethodChannel.Result
) {
    val resultStr = TranslationApi.doTransliteration(text, serviceScenario)
    Log.i("HtTranslationPlugin", "transliteration result:$resultStr")
    val gson = GsonBuilder().create()
    // The decoded map's shape is whatever JSON the library returns; nothing is validated here.
    result.success(gson.fromJson(resultStr, Map::class.java))
}
