/*
 * Fills a JSON data object for a text-to-speech result with the text, its language and the
 * response's audio url.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.entity.TranslateResponse
import org.json.JSONObject

internal class TextToSpeechJsonBuilder(
        private val text: String,
        private val response: TranslateResponse,
        private val language: String
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("text", text)
        // The response's own language wins, and the requested one is used only when that is null.
        data.put("src_lang", response.srcLanguage ?: language)
        data.put("audio", response.url)
    }
}
