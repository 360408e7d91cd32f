package com.draretra.lib.lua.utils

import java.io.DataInputStream

/** Reads the engine file's fields: integers are big-endian, as DataInputStream reads them. */
object CIOUtil {
    fun readBytes(stream: DataInputStream, len: Int): ByteArray? {
        if (len < 0) return null
        val bytes = ByteArray(len)
        stream.readFully(bytes)
        return bytes
    }

    fun readInt(stream: DataInputStream): Int = stream.readInt()

    fun readLong(stream: DataInputStream): Long = stream.readLong()

    fun readShort(stream: DataInputStream): Short = stream.readShort()
}
