/*
 * Writes a response's assessment text into a JSON data object under text.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.entity.TranslateResponse
import org.json.JSONObject

internal class VoiceTestJsonBuilder(
        private val result: TranslateResponse
) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        data.put("text", result.assessmentStr)
    }
}
