package com.draretra.lib.lua.core

import com.draretra.lib.lua.log.LogUtils
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Talks to the app's translation backend (the luaSetup url) through the encrypted transport
 * (ApiInterceptor): the engine config, the engine file, and STS keys for the speech service.
 */
object EngineConfigHelper {
    private const val TAG = "EngineConfigHelper"

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(ApiInterceptor())
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    @Volatile
    private var config: JSONObject? = null

    /** POST <url>/api/config: the engine config (TransParamConfig's JSON). */
    fun requestConfig(): JSONObject {
        val json = post("/api/config", JSONObject())
        config = json
        return json
    }

    /** The last config fetched, or null before the first. */
    fun requestConfigCache(): Any? = config

    /** GET the engine file named by the config, decoded to its script. */
    fun requestEngine(url: String): EngineInfo {
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("engine: HTTP ${response.code}")
            // Read whole first: the decoder trusts available(), which a network stream does not fill.
            return EngineDecryptHelper.decodeEngine(ByteArrayInputStream(response.body!!.bytes()))
                ?: throw IOException("engine: cannot decode the engine file")
        }
    }

    /** POST <url>/api/sts: a token of the speech service for a scene; null when the backend refuses. */
    fun requestSTSKey(scene: String, engine: String, type: String): StsData? = try {
        val json = post("/api/sts", JSONObject().put("scene", scene).put("engine", engine).put("type", type))
        StsData(json.optString("token"), json.optString("region"))
    } catch (e: Exception) {
        LogUtils.e(TAG, "requestSTSKey failed", e)
        null
    }

    /** The data of a backend answer `{"code":0,"message":...,"data":{...}}`. */
    private fun post(path: String, body: JSONObject): JSONObject {
        val url = EngineSDK.obtainEnvHandler().obtainEndPoint().trimEnd('/') + path
        client.newCall(Request.Builder().url(url).post(body.toBody()).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("$path: HTTP ${response.code}")
            val json = JSONObject(response.body!!.string())
            if (json.optInt("code") != 0) throw IOException("$path: ${json.optString("message")}")
            return json.getJSONObject("data")
        }
    }
}
