package com.draretra.flutter.ht_translation

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler

import com.draretra.lib.lua.utils.Logger
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback

import java.io.OutputStream

class MicrophoneStream constructor(private val output: OutputStream? = null, startRecording: Boolean = true) : PullAudioInputStreamCallback() {
    private var recorder: AudioRecord?

    init {
        AudioStreamFormat.getWaveFormatPCM(16000L, 16.toShort(), 1.toShort());
        // 16 kHz, 16-bit mono PCM, so one second of audio is 16000 × 2 = 32000 bytes.
        val audioFormat =
            AudioFormat.Builder()
                .setSampleRate(16000)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build()
        val audioRecorder =
            AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                .setAudioFormat(audioFormat)
                .build()
        recorder = audioRecorder
        // Echo cancellation is attached to this recorder's audio session when the device offers
        // it. If creation fails, capture continues without it.
        if (AcousticEchoCanceler.isAvailable()) {
            val aec = recorder?.audioSessionId?.let { AcousticEchoCanceler.create(it) }
            if (aec == null) {
                Logger.e("MicrophoneStream","aec is null，跳过回音消除，采集继续")
            } else {
                aec.setEnabled(true)
                Logger.i("MicrophoneStream","录音开启回音消除")
            }
        }
        // When false, the recorder is built here but not started.
        if (startRecording) {
            recorder?.startRecording()
        }
    }

    fun stop() {
        try {
            // Errors from stopping are logged and not rethrown to the caller.
            recorder?.stop()
        } catch (ex: Exception) {
            Logger.e("MicrophoneStream", "stop error: $ex")
        }
    }

    override fun close() {
        // The recorder is released and nulled first, so later reads return 0. The output is then
        // flushed and closed.
        recorder?.release()
        recorder = null

        output?.flush()
        output?.close()
    }

    override fun read(bytes: ByteArray): Int {
        if (recorder == null) return 0
        // AudioRecord.read may return fewer bytes than requested, or a negative error code.
        val size = recorder!!.read(bytes, 0, bytes.size)
        output?.write(bytes)
        return size
    }
}
