/*
 * Forwards a text and its language to the handler's transliteration call and returns its response.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateHandler
import com.draretra.lib.lua.entity.TranslateResponse

internal suspend fun fetchTransliterationResponse(
        handler: TranslateHandler,
        text: String,
        language: String
): TranslateResponse {
    return handler.doTransliterate(text, language)
}
