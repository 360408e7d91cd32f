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
    var recorder: AudioRecord?
        private set
    private var writing = true
    private var firstFrameCallback: (() -> Unit)? = null
    private val recorded = java.io.ByteArrayOutputStream()
    private var startTimeMs = 0L
    private var aec: AcousticEchoCanceler? = null

    init {
        AudioStreamFormat.getWaveFormatPCM(16000L, 16.toShort(), 1.toShort());
        // 16 kHz, 16-bit mono PCM, so one second of audio is 16000 × 2 = 32000 bytes.
        val audioFormat =
            AudioFormat.Builder()
                .setSampleRate(16000)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .build()
        recorder =
            AudioRecord.Builder()
                .setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                .setAudioFormat(audioFormat)
                .build()
        // Echo cancellation is attached to this recorder's audio session when the device offers
        // it. If creation fails, capture continues without it.
        if (AcousticEchoCanceler.isAvailable()) {
            val aec = recorder?.audioSessionId?.let { AcousticEchoCanceler.create(it) }
            this.aec = aec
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

    /** Ends the copy into the output stream (the recording goes on). */
    fun stopOutput() {
        writing = false
        output?.flush()
    }

    fun pause() = stop()

    /** Starts recording again; false when the stream is closed. */
    fun resume(): Boolean {
        recorder?.startRecording() ?: return false
        return true
    }

    /** Called once, when the first audio is read. */
    fun setFirstFrameCallback(callback: () -> Unit) {
        firstFrameCallback = callback
    }

    /** All PCM read so far. */
    fun toAudioData(): ByteArray? = synchronized(recorded) { recorded.toByteArray() }

    /** Milliseconds since the first audio was read. */
    fun obtainRecordTime(): Long = if (startTimeMs == 0L) 0L else System.currentTimeMillis() - startTimeMs

    /** Synchronized with read, so a read on the SDK's thread never meets a released recorder or closed output. */
    @Synchronized
    override fun close() {
        // The recorder and its echo canceller are released and nulled first, so later reads
        // return 0. The output is then flushed and closed.
        aec?.release()
        aec = null
        recorder?.release()
        recorder = null

        output?.flush()
        output?.close()
    }

    @Synchronized
    override fun read(bytes: ByteArray): Int {
        if (recorder == null) return 0
        // AudioRecord.read may return fewer bytes than requested, or a negative error code.
        val size = recorder!!.read(bytes, 0, bytes.size)
        if (size > 0) {
            if (startTimeMs == 0L) {
                startTimeMs = System.currentTimeMillis()
                firstFrameCallback?.invoke()
            }
            if (writing) output?.write(bytes, 0, size)
            synchronized(recorded) { recorded.write(bytes, 0, size) }
        }
        return size
    }
}
