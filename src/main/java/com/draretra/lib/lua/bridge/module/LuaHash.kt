/*
 * Offers message digests and HMACs to Lua over Base64 input. onExecute reads four arguments
 * (algorithm name, Base64 key, Base64 message and output format) and hands them to htModuleHash.
 * That method maps the name to a Java algorithm name, hashes or MACs the decoded message and
 * formats the bytes. Every path returns a two-value tuple: the result plus nil, or an empty string
 * plus an error text.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Base64

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaTuple
import cn.vimfung.luascriptcore.LuaValue

import java.security.MessageDigest

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LuaHash : LuaMethodHandler {

    /**
     * The key is decoded only for HMAC names, so plain digests accept any key string. An unknown
     * name throws, which yields an empty result and the exception text.
     */
    private fun htModuleHash(func: String?, b64Key: String, b64Message: String, outFormat: String): LuaTuple {
        val retTuples =  LuaTuple()
        try {
            val message = Base64.decode(b64Message, Base64.DEFAULT)
            val algorithm = when (func) {
                "MD5" -> "MD5"
                "SHA1" -> "SHA-1"
                "SHA256" -> "SHA-256"
                "SHA512" -> "SHA-512"
                "HMAC-MD5" -> "HmacMD5"
                "HMAC-SHA1" -> "HmacSHA1"
                "HMAC-SHA224" -> "HmacSHA224"
                "HMAC-SHA256" -> "HmacSHA256"
                "HMAC-SHA384" -> "HmacSHA384"
                "HMAC-SHA512" -> "HmacSHA512"
                else -> throw IllegalArgumentException("Unsupported algorithm: $func")
            }
            // Names mapped to Hmac* go through Mac keyed with the decoded key bytes, and the rest
            // use MessageDigest.
            val hash = if (algorithm.startsWith("Hmac")) {
                val key = Base64.decode(b64Key, Base64.DEFAULT)
                val mac = Mac.getInstance(algorithm)
                mac.init(SecretKeySpec(key, algorithm))
                mac.doFinal(message)
            } else {
                val md = MessageDigest.getInstance(algorithm)
                md.update(message)
                md.digest()
            }
            // Any format other than exactly "hex" yields Base64. For example, a 16-byte MD5 digest
            // becomes 32 hex characters or 24 Base64 characters.
            val outMessage = if (outFormat == "hex") {
                hash.joinToString("") { "%02x".format(it) }.lowercase()
            } else{
                Base64.encodeToString(hash, Base64.DEFAULT)
            }
            retTuples.addReturnValue(outMessage.replace("\n", ""))
            retTuples.addReturnValue(LuaValue())
        } catch (e: Exception) {
            retTuples.addReturnValue("")
            retTuples.addReturnValue(e.toString())
        }
        return retTuples
    }
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue {
        val retTuples =  LuaTuple()
        arguments?.let {
            // Fewer than four arguments give an error tuple rather than null.
            if(it.size < 4) {
                retTuples.addReturnValue("")
                retTuples.addReturnValue("params size error")
            }else{
                val func = arguments[0].toString()
                val b64Key = arguments[1].toString()
                val b64Message = arguments[2].toString()
                val outFormat = arguments[3].toString()
                return LuaValue(htModuleHash(func, b64Key, b64Message, outFormat))
            }
        }?: run {
            retTuples.addReturnValue("")
            retTuples.addReturnValue("params null")
        }
        return LuaValue(retTuples)
    }
}
