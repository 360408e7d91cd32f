/*
 * Reads an engine package from a stream and returns its header fields together with its decrypted
 * text. The header fields are read in a fixed order, followed by three length-prefixed blobs: a
 * main key, a second key and the content. The main key decrypts the second key, and that key then
 * decrypts the content, which is read as UTF-8. Any exception is printed and yields null, and the
 * stream wrapper is closed in finally.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.utils.DataConversion

import java.io.IOException
import java.io.InputStream

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

object EngineDecryptHelper {

    @Throws(IOException::class)
    fun decodeEngine(stream: InputStream): EngineInfo? {
        val dataConversion = DataConversion(stream)
        try {
            val magic = dataConversion.readShort()
            val type = dataConversion.readString(4) ?: ""
            val version = dataConversion.readShort()
            val timeStamp = dataConversion.readLong()
            val keyLen = dataConversion.readShort()
            val mainKeyLen = dataConversion.readInt()
            val mainKey = dataConversion.readData(mainKeyLen)
            val sKeyLen = dataConversion.readInt()
            val sKey = dataConversion.readData(sKeyLen)
            val contentLen = dataConversion.readInt()
            val secretContent = dataConversion.readData(contentLen)
            // If any blob comes back null, parsing stops with null before any decryption is
            // attempted.
            if (mainKey == null || sKey == null || secretContent == null) {
                return null
            }
            var cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(mainKey, "AES"))
            val decodeSKey = cipher.doFinal(sKey)
            cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(decodeSKey, "AES"))
            val decodeContent = cipher.doFinal(secretContent)
            if (decodeContent == null) {
                return null
            }
            // The type is trimmed, so a padded four-character field such as "ab  " comes back as
            // "ab".
            return EngineInfo(magic, type.trim(), version, timeStamp, keyLen, mainKeyLen, mainKey, sKeyLen, sKey, contentLen, String(decodeContent, Charsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dataConversion.close()
        }
        return null
    }
}
