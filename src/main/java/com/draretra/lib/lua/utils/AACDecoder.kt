package com.draretra.lib.lua.utils

import java.io.File
import java.io.IOException

/**
 * Decodes an AAC recording (ADTS or MP4) to 16-bit PCM. The decoding is handed to Debian's
 * `faad`, since Android's MediaCodec does not decode off a device; channel and sampleRate are the
 * recording's own.
 */
class AACDecoder {
    var channel: Int = 1
        private set
    var sampleRate: Int = 16000
        private set

    fun decode(file: File): ByteArray {
        if (!file.isFile) throw IOException("no such file: $file")
        val process = ProcessBuilder("faad", "-q", "-w", "-b", "1", file.absolutePath)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val wav = process.inputStream.use { it.readBytes() }
        process.waitFor()
        val (format, pcm) = WavMergeUtil.readWav(wav) ?: throw IOException("cannot decode $file")
        channel = format[0]
        sampleRate = format[1]
        return pcm
    }
}
