package com.draretra.lib.lua.azure

/** BCP-47 locale of a language code, for the speech service, when the engine's table has none. */
object BCPMappingV1 {
    private val codes = mapOf(
        "ar" to "ar-SA", "de" to "de-DE", "en" to "en-US", "es" to "es-ES", "fa" to "fa-IR",
        "fr" to "fr-FR", "hi" to "hi-IN", "it" to "it-IT", "ja" to "ja-JP", "ko" to "ko-KR",
        "pt" to "pt-BR", "ru" to "ru-RU", "tr" to "tr-TR", "zh-CN" to "zh-CN", "zh-TW" to "zh-TW"
    )

    fun getBCPCode(language: String): String? = codes[language]
}
