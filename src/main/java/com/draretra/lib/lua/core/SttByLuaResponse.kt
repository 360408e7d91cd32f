/*
 * Decodes an AAC voice file to PCM, wraps the PCM as WAV using the decoder's channel count and
 * sample rate, and passes it to the handler as Base64 for speech-to-text with the given language
 * and duration.
 */
package com.draretra.lib.lua.core

import android.util.Base64
import com.draretra.lib.lua.TranslateHandler
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.utils.AACDecoder
import com.draretra.lib.lua.utils.WavMergeUtil
import java.io.File

/**
 * aac wav 语音识别
 */
suspend fun sttByLuaResponse(
    voicePath: String, handler: TranslateHandler,
    language: String, duration: Int
): TranslateResponse {
    val aacDecoder = AACDecoder()
    val pcm = aacDecoder.decode(File(voicePath))

    val buffer = WavMergeUtil.pcmToWav(pcm, aacDecoder.channel, aacDecoder.sampleRate)
    // Base64.DEFAULT wraps output with line breaks, so they are stripped to send a single
    // continuous string.
    val base64 = Base64.encodeToString(buffer, Base64.DEFAULT).replace("\n","")
    return handler.doSpeechToText(base64, language, duration)
}
