/*
 * Forwards a translation request unchanged to the handler and returns its response, so null text
 * or languages pass straight through.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateHandler
import com.draretra.lib.lua.entity.TranslateResponse

/**
 * 翻译
 */
internal suspend fun fetchTranslateResponse(
    handler: TranslateHandler,
    text: String?,
    source: String?,
    targetLanguage: String?,
    transTs: Long,
    needTryTransliteration: Boolean
): TranslateResponse {
    return handler.doTranslate(text, source, targetLanguage, transTs, needTryTransliteration)

}
