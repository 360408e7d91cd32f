package com.draretra.lib.lua.utils

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES for the scripts' data (htmodule_data_encrypt / _decrypt): the key is the SHA-256 of the key
 * text, AES/ECB with PKCS5 padding.
 */
object DataUtils {
    fun encryptToBytePKCS5(key: String, msg: String): ByteArray = cipher(Cipher.ENCRYPT_MODE, key).doFinal(msg.toByteArray())

    fun decryptToBytePKCS5(key: String, data: ByteArray): ByteArray = cipher(Cipher.DECRYPT_MODE, key).doFinal(data)

    private fun cipher(mode: Int, key: String): Cipher {
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
        return Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(keyBytes, "AES")) }
    }
}
