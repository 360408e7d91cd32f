/*
 * Writes a response's result into the given JSON data object under text.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.entity.TranslateResponse
import org.json.JSONObject

internal class SpeakToTextJsonBuilder(private val response: TranslateResponse) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("text", response.result)
    }
}
