/*
 * Brings up the Lua engine and runs translation, speech and language-detection jobs on it. boot
 * fetches the config, takes the engine URL from its lua object and downloads the engine. It then
 * re-initialises the shared LuaBridge with them, registers the report modules and sets luaVersion
 * last. Every job goes through context(), which refuses to run while luaVersion is null. Each job
 * runs on Dispatchers.IO.
 */
package com.draretra.lib.lua

import android.app.Application
import com.draretra.lib.lua.bridge.LuaCallMethod
import com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener
import com.draretra.lib.lua.core.EngineConfigHelper
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.core.SdkException
import com.draretra.lib.lua.core.StsData
import com.draretra.lib.lua.core.TranslationApi
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.utils.KVCacheModel
import cn.vimfung.luascriptcore.LuaContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Boots the Lua engine from the backend (config, then the engine file) and runs the engine's jobs
 * on it; also hands out the speech service's STS token.
 */
object TranslateControl : TranslateHandler {
    private const val TAG = "TranslateControl"

    /** The booted engine's get_version, or null before boot. */
    @Volatile
    var luaVersion: String? = null
        /**
         * Only boot assigns the version; it is volatile because boot writes it on an IO thread
         * while jobs read it from others.
         */
        private set

    private val errorListener = LuaGlobalErrorListener { LogUtils.e(TAG, "lua error: ${it.message}") }

    /** Fetches config and engine from the backend and starts Lua with them. */
    suspend fun boot() = withContext(Dispatchers.IO) {
        val app = TranslationApi.obtainApp() as Application
        val config = EngineConfigHelper.requestConfig()
        // optString gives an empty string when url is missing, and the safe call gives null when
        // there is no lua object; isNullOrEmpty catches both, e.g. a config of {"lua":{}} fails
        // here with SdkException.
        val engineUrl = config.optJSONObject("lua")?.optString("url")
        if (engineUrl.isNullOrEmpty()) throw SdkException("config names no engine")
        val engine = EngineConfigHelper.requestEngine(engineUrl)
        val bridge = LuaBridge.getInstance(app)
        // The bridge from getInstance is torn down before init, so a second boot re-initialises it
        // with the new config and engine.
        bridge.onDestroy()
        bridge.init(config, engine.scriptData, KVCacheModel("lua_trans_cache"), errorListener)
        bridge.registerReportHttpModule(EngineSDK.obtainReportHttpListener())
        EngineSDK.obtainLuaDataReportListener()?.let { bridge.registerDataReportModule(it) }
        // Set only after init and both module registrations, so context() does not hand out the
        // engine before boot has finished setting it up.
        luaVersion = LuaCallMethod.getLuaVersion(bridge.obtainLuaContext())
        LogUtils.i(TAG, "engine ${engine.service} booted, lua version $luaVersion")
    }

    /** The speech service's token and region for the default scene. Blocking. */
    fun obtainAzureEndPoint(): StsData? = EngineConfigHelper.requestSTSKey("default", "azure", "access_token")

    private fun context(): LuaContext {
        // Jobs called before any boot has set the version throw SdkException here instead of
        // reaching Lua.
        if (luaVersion == null) throw SdkException("engine not ready, call luaSetup first")
        return LuaBridge.obtainInstance()!!.obtainLuaContext()
    }

    override suspend fun doTextToSpeech(text: String, target: String, participle: Boolean, voiceName: String?, rate: Double, engine: String?): TranslateResponse =
        withContext(Dispatchers.IO) { LuaCallMethod.doTextToSpeech(context(), text, target, participle, voiceName, rate) }

    override suspend fun doTranslate(text: String?, source: String?, target: String?, transTs: Long, needTryTransliteration: Boolean): TranslateResponse =
        withContext(Dispatchers.IO) {
            // Nulls get defaults: text becomes empty, source auto and target en; e.g.
            // doTranslate(null, null, "ja", ...) translates the empty string from auto to ja.
            LuaCallMethod.doTranslate(context(), text ?: "", source ?: "auto", target ?: "en", transTs, needTryTransliteration)
        }

    override suspend fun doTransliterate(text: String, language: String): TranslateResponse =
        withContext(Dispatchers.IO) { LuaCallMethod.doTransliterate(context(), text, language) }

    override suspend fun doSpeechToText(base64: String, language: String, duration: Int): TranslateResponse =
        withContext(Dispatchers.IO) { LuaCallMethod.doSpeechToText(context(), base64, language, duration) }

    override suspend fun doDetectLanguage(text: String, scene: String): String =
        withContext(Dispatchers.IO) { LuaCallMethod.doDetectLanguage(context(), text, scene) }
}
