/*
 * Declares the five suspending jobs of the engine; each returns a TranslateResponse except
 * language detection, which returns a String.
 */
package com.draretra.lib.lua

import com.draretra.lib.lua.entity.TranslateResponse

/** The engine's jobs, as the core functions call them. */
interface TranslateHandler {
    suspend fun doTextToSpeech(text: String, target: String, participle: Boolean, voiceName: String?, rate: Double, engine: String?): TranslateResponse
    /**
     * The default false also applies to calls through TranslateControl, because a Kotlin override
     * takes the interface's default values.
     */
    suspend fun doTranslate(text: String?, source: String?, target: String?, transTs: Long, needTryTransliteration: Boolean = false): TranslateResponse
    suspend fun doTransliterate(text: String, language: String): TranslateResponse
    suspend fun doSpeechToText(base64: String, language: String, duration: Int): TranslateResponse
    suspend fun doDetectLanguage(text: String, scene: String): String
}
