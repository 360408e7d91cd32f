/*
 * Encodes raw PCM audio from a stream into AMR narrowband bytes with a MediaCodec encoder. pcm2Amr
 * sets up the codec for 8 kHz mono at 12200 bit/s and feeds the stream in 320-byte chunks. After
 * each chunk it drains whatever output is ready into a byte buffer. When the stream ends it queues
 * an end-of-stream buffer and drains until the codec flags end of stream, then stops and releases
 * the codec. The codec is held in a field that each call overwrites.
 */
package com.draretra.lib.lua.utils

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class AmrEncoder {
    private var encoder : MediaCodec? = null
    companion object {
        val TAG = "AmrEncoder"
    }
    @Throws(IOException::class)
    fun pcm2Amr(inputStream: InputStream): ByteArray {
        Log.i(TAG, "pcm2Amr")
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AMR_NB)
        // At 8000 Hz, 2 bytes per sample and 1 channel the input is 16000 bytes per second, so
        // each 320-byte chunk is 20 ms. At 12200 bit/s each such frame encodes to 244 bits.
        val mediaFormat = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_AMR_NB, 8000, 1
        )
        mediaFormat.setInteger(
            MediaFormat.KEY_BIT_RATE,
            12200
        )
        mediaFormat.setInteger(
            MediaFormat.KEY_MAX_INPUT_SIZE, 102400
        )
        encoder?.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        Log.i(TAG, "pcm2Amr init finish")

        // one 20 ms frame of 8 kHz 16-bit mono PCM
        val buffer = ByteArray(320)
        val outputStream = ByteArrayOutputStream()
        encoder?.start()
        var readLen = inputStream.read(buffer)
        while (readLen != -1) {
            Log.e(TAG, "pcm2Amr encoding readLen=$readLen")
            // 拿到输入缓冲区,用于传送数据进行编码
            val inputIndex = encoder?.dequeueInputBuffer(-1L)!!
            Log.e(TAG, "pcm2Amr encoding inputIndex=$inputIndex")
            // 获取可用的输入缓冲区失败
            if (inputIndex < 0) {
                break
            }

            val inputBuffer = encoder?.getInputBuffer(inputIndex)
            inputBuffer?.clear()
            inputBuffer?.put(buffer)

            // 将缓冲区入队
            encoder?.queueInputBuffer(
                inputIndex,
                0,
                readLen,
                0,
                0
            )
            // 拿到输出缓冲区,用于取到编码后的数据
            val bufferInfo = MediaCodec.BufferInfo()

            // The timeout is 1000 microseconds. The loop below takes every buffer that is already
            // ready. Any negative result, such as no output yet or a format change, ends it, and
            // later frames are picked up on the next pass or in the final drain.
            var outputIndex = encoder?.dequeueOutputBuffer(bufferInfo, 1000)!!

            Log.e(TAG, "pcm2Amr encoding outputIndex=$outputIndex")

            //每次取出来的时候可能会有一段数据
            while (outputIndex >= 0) {
                Log.e(TAG, "pcm2Amr encoding outputIndex=$outputIndex")
                val outputBuffer = encoder?.getOutputBuffer(outputIndex)
                outputBuffer?.position(bufferInfo.offset)
                outputBuffer?.limit(bufferInfo.offset + bufferInfo.size)
                val data = ByteArray(bufferInfo.size)
                outputBuffer?.get(data)
                outputStream.write(data)
                // 处理完成，释放ByteBuffer数据
                encoder?.releaseOutputBuffer(outputIndex, false)
                outputIndex = encoder?.dequeueOutputBuffer(bufferInfo, 1000)!!
            }
            readLen = inputStream.read(buffer)
        }
        // Ends the input and drains what the codec still holds until its end-of-stream, so frames
        // still in the codec when the input runs out are not lost at stop().
        val eosIndex = encoder?.dequeueInputBuffer(-1L)!!
        if (eosIndex >= 0) {
            encoder?.queueInputBuffer(eosIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            val bufferInfo = MediaCodec.BufferInfo()
            // Runs until the codec marks a buffer as end of stream. A negative index, such as a
            // format change, is skipped with continue because the wait has no timeout.
            while (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                val outputIndex = encoder?.dequeueOutputBuffer(bufferInfo, -1L)!!
                if (outputIndex < 0) continue
                val outputBuffer = encoder?.getOutputBuffer(outputIndex)
                outputBuffer?.position(bufferInfo.offset)
                outputBuffer?.limit(bufferInfo.offset + bufferInfo.size)
                val data = ByteArray(bufferInfo.size)
                outputBuffer?.get(data)
                outputStream.write(data)
                encoder?.releaseOutputBuffer(outputIndex, false)
            }
        }
        // Stop and release always happen together here, but the field still refers to the released
        // codec until the next call replaces it.
        encoder?.let {
            it.stop()
            it.release()
        }
        val data = outputStream.toByteArray()
        outputStream.flush()
        outputStream.close()
        Log.d(TAG, "pcm2Amr finish")
        return data
    }
}
