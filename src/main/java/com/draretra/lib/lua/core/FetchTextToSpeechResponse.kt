/*
 * Picks the speech language, detecting it from the text when none is given, then hands the request
 * to the handler's speech call and returns its response.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateHandler
import com.draretra.lib.lua.entity.TranslateResponse

internal suspend fun fetchTextToSpeechResponse(
        language: String?,
        text: String,
        handler: TranslateHandler,
        voiceName: String?,
        rate: Double,
        engine: String?
): TranslateResponse {
    val srcLang = if (language.isNullOrEmpty()) {
        LuaCoreUtils.obtainLanguageType(text, handler)
    } else {
        language.let {
            // Matching is case-sensitive: a code containing JP gives ja (ja-JP gives ja), KR gives
            // ko, exactly zh or zh-cn gives zh-CN, and anything else passes unchanged.
            when {
                it.contains("JP") -> "ja"
                it.contains("KR") -> "ko"
                it == "zh" || it == "zh-cn" -> "zh-CN"
                else -> it
            }
        }
    }
    return handler.doTextToSpeech(text, srcLang, text.length >= 100, voiceName, rate, engine)
}
