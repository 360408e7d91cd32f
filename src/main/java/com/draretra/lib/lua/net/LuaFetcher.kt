package com.draretra.lib.lua.net

import com.draretra.lib.lua.core.ApiInterceptor
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * HTTP for the scripts (htmodule_http) and for TTS downloads. Requests to the app's backend go
 * through ApiInterceptor. Each call runs on a worker and is given up after its timeout; a call that
 * fails with an I/O error is tried once more.
 */
object LuaFetcher {
    private val client = OkHttpClient.Builder().addInterceptor(ApiInterceptor()).build()
    private val executor = Executors.newCachedThreadPool()

    fun get(url: String, headers: Map<*, *>?, followRedirects: Boolean, timeoutMs: Long?): Response? =
        fetch(Request.Builder().url(url).get(), headers, followRedirects, timeoutMs)

    fun post(url: String?, postData: String?, headers: Map<*, *>?, followRedirects: Boolean, timeoutMs: Long?): Response? {
        val type = headers?.entries?.firstOrNull { it.key.toString().equals("Content-Type", true) }?.value?.toString()
        val body = (postData ?: "").toRequestBody((type ?: "application/x-www-form-urlencoded").toMediaTypeOrNull())
        return fetch(Request.Builder().url(url ?: return null).post(body), headers, followRedirects, timeoutMs)
    }

    private fun fetch(builder: Request.Builder, headers: Map<*, *>?, followRedirects: Boolean, timeoutMs: Long?): Response? {
        headers?.forEach { (key, value) -> if (key != null && value != null) builder.header(key.toString(), value.toString()) }
        val timeout = timeoutMs ?: 20000L
        val call = client.newBuilder().followRedirects(followRedirects).followSslRedirects(followRedirects)
            .callTimeout(timeout, TimeUnit.MILLISECONDS).build().newCall(builder.build())
        return try {
            executor.submit(CallFetchTask(call, 0)).get(timeout, TimeUnit.MILLISECONDS) as Response?
        } catch (e: Exception) {
            if (e.cause !is IOException) throw e
            executor.submit(CallFetchTask(call, 1)).get(timeout, TimeUnit.MILLISECONDS) as Response?
        }
    }

    /** Runs the call. */
    @JvmStatic
    @Throws(IOException::class)
    fun fetchPrimary(call: Call): Any? = call.execute()

    /** Runs the call again (a fresh copy of a call that failed). */
    @JvmStatic
    @Throws(IOException::class)
    fun fetchSecondary(call: Call): Any? = call.clone().execute()
}
