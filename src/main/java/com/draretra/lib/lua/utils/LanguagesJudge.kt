package com.draretra.lib.lua.utils

/**
 * Guesses a text's language from its script alone; "auto" when the script does not tell (Latin
 * letters, for example).
 */
object LanguagesJudge {
    fun parseLanForTxt(text: String): String {
        val counts = HashMap<String, Int>()
        for (c in text) {
            val lang = when (Character.UnicodeScript.of(c.code)) {
                Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> "ja"
                Character.UnicodeScript.HANGUL -> "ko"
                Character.UnicodeScript.HAN -> "zh-CN"
                Character.UnicodeScript.ARABIC -> if (c in "پچژگکی") "fa" else "ar"
                Character.UnicodeScript.CYRILLIC -> "ru"
                Character.UnicodeScript.GREEK -> "el"
                Character.UnicodeScript.HEBREW -> "iw"
                Character.UnicodeScript.THAI -> "th"
                Character.UnicodeScript.DEVANAGARI -> "hi"
                else -> continue
            }
            counts[lang] = (counts[lang] ?: 0) + 1
        }
        // Kana anywhere makes Han text Japanese; Persian letters make Arabic script Persian.
        if (counts.containsKey("ja")) return "ja"
        if (counts.containsKey("fa")) return "fa"
        return counts.maxByOrNull { it.value }?.key ?: "auto"
    }
}
