/*
 * Fills a JSON data object for a translation with the source text, the translated result, both
 * languages and the response's transLimit under yinyi.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.entity.TranslateResponse
import org.json.JSONObject

internal class TranslateJsonBuilder(
        private val text: String,
        private val response: TranslateResponse,
        private val source: String,
        private val targetLanguage: String
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("text", text)
        // Response languages override the requested source and target whenever they are not null.
        data.put("src_lang", response.srcLanguage ?: source)
        data.put("target", response.result)
        data.put("target_lang", response.targetLang ?: targetLanguage)
        data.put("yinyi", response.transLimit)
    }
}
