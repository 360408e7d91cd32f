package com.draretra.lib.lua.core

import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssess
import com.draretra.lib.lua.entity.TranslateResponse
import java.io.FileInputStream

/**
 * 比较音频与指定文本的相似度
 */

internal suspend fun runVoiceTestRecognizer(
        text: String?,
        language: String,
        voicePath: String?,
        serviceScenario: String,
        callback: (String) -> Unit
) {
    // The callback measures elapsed time from this start time.
    val startTime: Long = System.currentTimeMillis()
    val microSoft4PronAssess = MicroSoft4PronAssess()
    val voiceTestCallBack = VoiceTestCallBack(startTime, serviceScenario, callback)
    microSoft4PronAssess.startPron(text, language, voiceTestCallBack)
    var fis: FileInputStream? = null
    try {
        // A null or unreadable path throws here, so assess is skipped.
        fis = FileInputStream(voicePath)
        microSoft4PronAssess.assess(fis)
        microSoft4PronAssess.stop()
    } catch (ex: Exception) {
        ex.printStackTrace()
        // The caller waits for the callback: the failure goes there, then the started assessment stops.
        voiceTestCallBack.onComplete(TranslateResponse().apply { code = -1; errorMessage = ex.toString() })
        microSoft4PronAssess.stop()
    } finally {
        fis?.close()
    }
}
