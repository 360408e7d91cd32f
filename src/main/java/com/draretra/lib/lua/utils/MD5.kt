package com.draretra.lib.lua.utils

import java.io.File
import java.security.MessageDigest

object MD5 {
    /** Lower-case hex MD5 of the file's bytes, or null when it cannot be read. */
    fun md5File(file: File): String? = try {
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
