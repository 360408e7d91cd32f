package com.draretra.lib.lua.azure

/** The default Azure neural voice of each language (country = the language code the app uses). */
enum class AzureVoiceStyle(val country: String, val voice: String) {
    AR("ar", "ar-SA-ZariyahNeural"),
    ZH("zh-CN", "zh-CN-XiaoxiaoNeural"),
    EN("en", "en-US-JennyNeural"),
    FR("fr", "fr-FR-DeniseNeural"),
    DE("de", "de-DE-KatjaNeural"),
    IT("it", "it-IT-ElsaNeural"),
    JA("ja", "ja-JP-NanamiNeural"),
    KO("ko", "ko-KR-SunHiNeural"),
    PT("pt", "pt-BR-FranciscaNeural"),
    RU("ru", "ru-RU-SvetlanaNeural"),
    ES("es", "es-ES-ElviraNeural"),
    TR("tr", "tr-TR-EmelNeural")
}
