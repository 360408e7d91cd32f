/*
 * Fills a JSON data object for a transliteration with the text, the requested language and, under
 * yinyi, the response's result.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.entity.TranslateResponse
import org.json.JSONObject

internal class TransliterationJsonBuilder(
        private val text: String,
        private val language: String,
        private val response: TranslateResponse
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("text", text)
        data.put("src_lang", language)
        data.put("yinyi", response.result)
    }
}
