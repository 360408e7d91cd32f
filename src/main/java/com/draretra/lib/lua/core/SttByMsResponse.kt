/*
 * Runs speech recognition through the Azure speech task. The AAC file is decoded, turned into an
 * in-memory WAV stream, and sent together with the converted language code, the sample rate and
 * the channel count. requestTokenJson is passed to request as a lambda that supplies the token and
 * region. Any exception is turned into a response with code -1 and the exception message.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.azure.msstt.MicroSoftSpeechTask
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.speech.SpeechRequest
import com.draretra.lib.lua.utils.AACDecoder
import com.draretra.lib.lua.utils.TransUtil
import com.draretra.lib.lua.utils.WavMergeUtil
import java.io.ByteArrayInputStream
import java.io.File
import org.json.JSONObject

/**
 * 获取Token
 */
internal fun requestTokenJson(): JSONObject {
    val data = EngineConfigHelper.requestSTSKey("default", "azure", "access_token")
    LogUtils.i("TranslationApi", "doVoiceTestRecognizer onRenewToken:$data")
    val json = JSONObject()
    try {
        // If the STS data is null or its fields are null, empty strings are stored, so the JSON
        // still carries both keys.
        json.put("token", data?.token ?: "")
        json.put("region", data?.region ?: "")
    } catch (e: Exception) {
        LogUtils.e("TranslationApi", "", e)
    }
    return json
}

/**
 * aac wav 语音识别
 */
suspend fun sttByMsResponse(
    voicePath: String,
    language: String
): TranslateResponse {
    val translateResponse = TranslateResponse()
    // The try covers decoding, WAV conversion and the request, so a failure in any of them returns
    // translateResponse instead of propagating.
    return try {
        val aacDecoder = AACDecoder()
        val pcm = aacDecoder.decode(File(voicePath))

        val buffer = WavMergeUtil.pcmToWav(pcm, aacDecoder.channel, aacDecoder.sampleRate)
        val wavInputStream = ByteArrayInputStream(buffer)
        LogUtils.i("TranslationApi", "sttByMS before language:$language")
        // The incoming language goes through convertBCPLanguage, and both values are logged; only
        // the converted code reaches the speech request.
        val useLan = TransUtil.convertBCPLanguage(language)
        LogUtils.i("TranslationApi", "sttByMS use language:$useLan")
        val response = SpeechRequest()
            .setLanguage(useLan)
            .setVoiceStream(wavInputStream)
            .setSampleRate(aacDecoder.sampleRate)
            .setChannel(aacDecoder.channel)
            .request(MicroSoftSpeechTask::class.java) { requestTokenJson() }
        response
    } catch (e: Exception) {
        LogUtils.e("TranslationApi", "", e)
        translateResponse.apply {
            this.code = -1
            this.errorMessage = e.message
        }
    }
}
