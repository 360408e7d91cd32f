package com.draretra.lib.lua.core

/**
 * 检测文本语言
 */
suspend fun String.obtainLanguage(scene: String): String? = TranslationApi.obtainLanguage(this, scene )

/**
 * 翻译文本
 */
suspend fun String.translateTo(language: String): String? = TranslationApi.doTranslate(this, null, language)
