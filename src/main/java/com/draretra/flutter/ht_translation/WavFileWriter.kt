package com.draretra.flutter.ht_translation

import java.io.File
import java.io.OutputStream
import java.io.RandomAccessFile

/**
 * 类Java的OutputStream，写入时实时写到.wav文件
 */
class WavFileWriter(file: File) : OutputStream() {
    // 因为要更新头信息，这里用RandomAccessFile
    private val file = RandomAccessFile(file, "rw")
    /**
     * Counts only audio bytes after the 44-byte header; close() writes it as the data chunk size.
     */
    private var bytesWritten = 0L

    /**
     * Truncating first keeps bytes from an older, longer file out of the result. The zero-size
     * header makes audio start at offset 44.
     */
    init {
        // 清空原文件
        this.file.setLength(0)
        // 写入空的头信息
        writeWavHeader(0)
    }

    override fun write(b: Int) {
        // 写入单个字节
        file.write(b)
        bytesWritten++
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        // 写入字节数组
        file.write(b, off, len)
        bytesWritten += len
    }

    override fun flush() {
        // 同步数据到文件
        file.fd.sync()
    }

    override fun close() {
        // 关闭文件前，更新头信息
        file.seek(0)  // 回到文件开头
        writeWavHeader(bytesWritten)
        file.close()
    }

    private fun writeWavHeader(totalBytes: Long) {
        // 写入.wav文件头
        file.writeBytes("RIFF") // 4 B

        // RIFF size counts everything after this field: 36 header bytes plus the data. For
        // example, 32000 audio bytes give 32036.
        writeIntLE((36 + totalBytes).toInt()) // 4 B 文件总长度

        file.writeBytes("WAVE") // 4 B

        file.writeBytes("fmt ") // 4 B

        writeIntLE(16) // Sub-chunk size, 16 for linear PCM    4 B

        writeShortLE(1) // AudioFormat, 1 for PCM    2 B

        writeShortLE(1) // Number of channels, 1 为单声道，2 为立体声    2 B

        writeIntLE(16000) // Sample rate 采样率   4 B

        writeIntLE(32000) // Byte rate = SampleRate * NumChannels * (BitsPerSample / 8) 每秒数据字节数 4 B

        writeShortLE(2) // Block align = NumChannels * BitsPerSample / 8 每个采样帧的字节数 2 B

        writeShortLE(16) // Bits per sample  每个采样点的数据长度 2B

        file.writeBytes("data") // Sub-chunk 2 ID 4 B

        writeIntLE(totalBytes.toInt()) // Sub-chunk 2 size 4B (此字段之后的总长度数)
    }

    private fun writeIntLE(value: Int) {
        // Little endian 高位置于高地址
        file.write(value and 0xff)
        file.write((value shr 8) and 0xff)
        file.write((value shr 16) and 0xff)
        file.write((value shr 24) and 0xff)
    }

    private fun writeShortLE(value: Int) {
        // Little endian，高字节恒为0
        file.write(value and 0xff)
        // The high byte is always 0, so only values 0..255 come out right.
        file.write(0)
    }
}
