package com.draretra.lib.lua.core

import com.draretra.lib.lua.azure.msstt.MicroSoft4PronAssessV3
import java.io.InputStream

/**
 * 使用流式推送音频分片到识别服务中，进行语音识别。
 *
 * @param text 识别内容文本
 * @param language 当前语言
 * @param stream  输入流
 * @param startTime 开始时间
 * @param serviceScenario 服务场景
 * @param callback 识别结果回调
 */
internal suspend fun doVoiceTestRecognizerByStream(
    text: String,
    language: String,
    stream: InputStream,
    startTime: Long,
    serviceScenario: String,
    callback: (String) -> Unit,
) {
    // Each call builds a new MicroSoft4PronAssessV3; results reach callback through
    // VoiceTestCallBack, which also receives startTime and serviceScenario.
    MicroSoft4PronAssessV3().startPron(
        text,
        language,
        stream,
        VoiceTestCallBack(startTime, serviceScenario, callback)
    )
}
