package com.draretra.lib.lua.speech

import com.draretra.lib.lua.entity.TranslateResponse
import java.io.InputStream

/**
 * Builds one speech task of the given class on a voice stream, hands it the audio format and the
 * STS callback, and runs it.
 */
class SpeechRequest {
    private var language: String = ""
    private var voiceStream: InputStream? = null
    private var sampleRate = 16000
    private var channel = 1

    fun setLanguage(language: String) = apply { this.language = language }
    fun setVoiceStream(stream: InputStream) = apply { this.voiceStream = stream }
    fun setSampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
    fun setChannel(channel: Int) = apply { this.channel = channel }

    fun request(taskClass: Class<out ISTask>, callback: IStsCallback): TranslateResponse {
        val task = taskClass.getConstructor(String::class.java, InputStream::class.java).newInstance(language, voiceStream)
        task.setParam(channel, sampleRate)
        task.stsToken(callback)
        return task.request()
    }
}
