package com.draretra.lib.lua.utils

import android.util.Log
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.text.Charsets

/**
 * All reads go through one lazily created DataInputStream over inputStream, so they share a single
 * position.
 */
class DataConversion(val inputStream: InputStream) {
    private val stream by lazy {
        DataInputStream(inputStream)
    }

    companion object {
        private const val TAG = "DataConversion"
    }

    @Throws(IOException::class)
    fun close() {
        stream.close()
        inputStream.close()
    }

    @Throws(IOException::class)
    fun readByte(): Byte {
        // Returns -1 when available() reports nothing, so a data byte 0xFF cannot be told apart
        // from no data.
        return if (stream.available() > 0) stream.read().toByte() else (-1).toByte()
    }

    /**
     * Reads [len] bytes from the current stream.
     *
     * @param len
     * @return the bytes read, or null if reading failed
     */
    fun readData(len: Int): ByteArray? {
        try {
            return CIOUtil.readBytes(stream, len)
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return null
        }
    }


    fun readInt(): Int {
        return try {
            // Gives 0 both when nothing is available and on IOException, so a result of 0 is
            // ambiguous.
            if (stream.available() > 0) CIOUtil.readInt(stream) else 0
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            0
        }
    }

    /**
     * Unlike readInt and readShort, this has no available() check and lets IOException propagate.
     */
    @Throws(IOException::class)
    fun readLong(): Long {
        return CIOUtil.readLong(stream)
    }

    /**
     * Reads a short integer from the current stream.
     */
    fun readShort(): Short {
        return try {
            if (stream.available() > 0) CIOUtil.readShort(stream) else 0
        } catch (e: IOException) {
            Log.e(TAG, "", e)
            0
        }
    }

    /**
     * Reads [len] bytes from the current stream and decodes them as UTF-8.
     *
     * @param len
     * @return the decoded string, or null if reading failed
     */
    fun readString(len: Int): String? {
        val data = readData(len) ?: return null
        return String(data, Charsets.UTF_8)
    }
}
