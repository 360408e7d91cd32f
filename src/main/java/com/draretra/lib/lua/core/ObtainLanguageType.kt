package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateHandler

/**
 * 获取语言类型
 */
internal suspend fun obtainLanguageType(
    content: String,
    handler: TranslateHandler,
): String = LuaCoreUtils.obtainLanguageType(content, handler)
