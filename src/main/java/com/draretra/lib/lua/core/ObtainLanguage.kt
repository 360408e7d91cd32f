package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateHandler

/**
 * 自动检测语言
 *
 * @param handler 翻译接口
 * @param text 文本内容
 * @param scene 服务场景
 * @return 检测到的语言类型
 */
internal suspend fun obtainLanguage(
    handler: TranslateHandler,
    text: String,
    scene: String,
): String = handler.doDetectLanguage(text, scene)
