package com.draretra.lib.lua.utils

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 16-bit PCM WAV helpers: wrap PCM in a WAV header, and join WAV files of one format into one.
 */
object WavMergeUtil {
    fun pcmToWav(pcm: ByteArray, channels: Int, sampleRate: Int): ByteArray? {
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
        header.putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((channels * 2).toShort()).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        return header.array() + pcm
    }

    /**
     * Writes the PCM of every file in order into [out], in the format of the first file. False
     * when a file is missing or is not a 16-bit PCM WAV.
     */
    fun mergeWav(paths: List<String>, out: File, cacheDir: String?): Boolean {
        var format: IntArray? = null
        val pcm = java.io.ByteArrayOutputStream()
        for (path in paths) {
            val file = File(path)
            if (!file.isFile) return false
            val (fileFormat, data) = readWav(file.readBytes()) ?: return false
            format = format ?: fileFormat
            pcm.write(data)
        }
        val wav = pcmToWav(pcm.toByteArray(), format?.get(0) ?: return false, format[1]) ?: return false
        out.parentFile?.mkdirs()
        out.writeBytes(wav)
        return true
    }

    /** (channels, sample rate) and the data chunk of a WAV, or null when it is not 16-bit PCM. */
    fun readWav(bytes: ByteArray): Pair<IntArray, ByteArray>? {
        if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var format: IntArray? = null
        var offset = 12
        while (offset + 8 <= bytes.size) {
            val id = String(bytes, offset, 4)
            val size = buffer.getInt(offset + 4)
            if (id == "fmt ") {
                if (buffer.getShort(offset + 22).toInt() != 16) return null
                format = intArrayOf(buffer.getShort(offset + 10).toInt(), buffer.getInt(offset + 12))
            } else if (id == "data") {
                // A streamed WAV may give no real size: the data then runs to the end.
                val end = if (size <= 0 || offset + 8 + size > bytes.size) bytes.size else offset + 8 + size
                return (format ?: return null) to bytes.copyOfRange(offset + 8, end)
            }
            offset += 8 + size + (size and 1)
        }
        return null
    }
}
