/*
 * An OkHttp interceptor that encrypts traffic to the SDK endpoint and decrypts the replies. For
 * each matching request it adds the common headers. When the server public key has changed, it
 * derives an X25519 shared key and caches it in TransportKeyCache with the client public key, so
 * later requests reuse them. POST bodies are AES-encrypted with that key and sent as ht/encbin.
 * Responses of that type are AES-decrypted with the same cached key and then gunzipped. The debug
 * query parameter can switch either step off.
 */
package com.draretra.lib.lua.core

import com.google.crypto.tink.subtle.Hex
import com.google.crypto.tink.subtle.Random
import com.google.crypto.tink.subtle.X25519
import okio.Buffer

import android.text.TextUtils
import android.util.Log

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.util.Locale
import java.util.zip.GZIPInputStream

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ApiInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        // A URL that does not contain the configured endpoint string passes through untouched: no
        // headers are added and nothing is encrypted or decrypted.
        if (!url.contains(EngineSDK.obtainEnvHandler().obtainEndPoint())) {
            return chain.proceed(request)
        }
        // debug=2 skips both the body encryption and the response decryption, and debug=1 skips
        // only the response decryption. Any other value, or no value, keeps both steps.
        val debug = request.url.queryParameter("debug")
        val isDebug = debug == "2"
        val isDecrypt = debug == "1" || debug == "2"
        val builder = request.newBuilder()
        val headers = CommonHeaders.obtainHeaders()
        headers.keys.forEach {
            builder.header(it, headers[it] ?: "")
        }
        val serverPub = EngineSDK.obtainEnvHandler().obtainPublicKey()
        // Keys are derived again only when the cached server key differs. The new server key is
        // stored before the derivation, so a derivation that throws is not retried until the
        // server key changes again. The client private key is not kept.
        if (TransportKeyCache.session().keys().publicKey != serverPub) {
            TransportKeyCache.session().keys().publicKey = serverPub
            val clientPri = Random.randBytes(32)
            clientPri[0] = (clientPri[0].toInt() or 7).toByte()
            clientPri[31] = (clientPri[31].toInt() and 0x3f or 0x80).toByte()
            try {
                if (clientPri.size != 32) {
                    throw InvalidKeyException("Private key must have 32 bytes.")
                }
                // Multiplying the private key by the X25519 base point u = 9 gives the client
                // public key.
                val pubKey = X25519.computeSharedSecret(
                    clientPri,
                    byteArrayOf(
                        9, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0
                    )
                )
                TransportKeyCache.session().keys().clientPublic = Hex.encode(pubKey)
                // The private key combined with the hex-decoded server key gives the shared
                // secret. Its hex form is the AES key for both directions.
                val key = X25519.computeSharedSecret(
                    clientPri,
                    Hex.decode(serverPub)
                )
                TransportKeyCache.session().keys().sharedKey = Hex.encode(key)
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            }
        }
        val method = request.method.lowercase(Locale.ROOT)
        if (method == "post") {
            val body = request.body
            if (!isDebug && body != null) {
                val buffer = Buffer()
                body.writeTo(buffer)
                val data = buffer.readByteArray(buffer.size)
                val key = TransportKeyCache.session().keys().sharedKey ?: ""
                val keyBytes = Hex.decode(key)
                var cipherBytes: ByteArray? = null
                try {
                    val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                    val secretKeySpec = SecretKeySpec(keyBytes, "AES")
                    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
                    cipherBytes = cipher.doFinal(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If encryption threw, cipherBytes stays null, and the request goes out with its
                // original body and without X-Translate-pub.
                if (cipherBytes != null) {
                    val requestBody = cipherBytes.toRequestBody()
                    builder
                        .header("X-Translate-pub", serverPub + (TransportKeyCache.session().keys().clientPublic ?: ""))
                        .header("Content-Type", "ht/encbin")
                        .method(request.method, requestBody)
                }
            }
        } else {
            // Requests other than POST keep their body and only carry the server key hex followed
            // by the client key hex.
            builder.header("X-Translate-pub", serverPub + (TransportKeyCache.session().keys().clientPublic ?: ""))
        }
        val response = chain.proceed(builder.build())
        if (!response.isSuccessful) {
            return response
        }
        val contentType = getContentType(response)
        Log.i("ApiInterceptor", "response contentType:$contentType")
        // Only an exact "ht/encbin" value is decrypted. A value such as "ht/encbin; charset=utf-8"
        // is returned unchanged, as are unsuccessful responses.
        if (!isDecrypt && TextUtils.equals(contentType, "ht/encbin")) {
            val responseBody = response.body ?: return response
            val body = responseBody.bytes()
            val key = TransportKeyCache.session().keys().sharedKey ?: ""
            val deCipherData = try {
                val secretKeySpec = SecretKeySpec(Hex.decode(key), "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                cipher.doFinal(body)
            } catch (e: Exception) {
                // A decryption failure reaches the OkHttp caller as an IOException.
                throw IOException("cannot decrypt the response", e)
            }
            val outArray = ByteArrayOutputStream()
            val `in` = ByteArrayInputStream(deCipherData)
            val gzipIn = GZIPInputStream(`in`)
            val buffer = ByteArray(1024)
            var n: Int
            // The decrypted bytes must be gzip data. The loop copies chunks of 1024 bytes until
            // read returns 0 or less.
            while (gzipIn.read(buffer, 0, 1024).also { n = it } > 0) {
                outArray.write(buffer, 0, n)
            }
            gzipIn.close()
            `in`.close()
            outArray.close()
            val deArray = outArray.toByteArray() ?: body
            val newBody = deArray.toResponseBody()
            return response.newBuilder().body(newBody).build()
        }
        return response
    }

    private fun getContentType(response: Response): String? {
        var contentType = getHeaderValue("Content-Type", response)
        if (TextUtils.isEmpty(contentType)) {
            contentType = getHeaderValue("content-type", response)
        }
        return contentType
    }

    /**
     * Returns the first of several headers with this name, or null when the header is absent.
     */
    private fun getHeaderValue(key: String, response: Response): String? {
        if (response.header(key) == null) {
            return null
        }
        val list = response.headers(key)
        return if (list.isNotEmpty()) {
            list[0]
        } else null
    }
}
