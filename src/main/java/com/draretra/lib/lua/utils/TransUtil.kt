/*
 * Provides shared helpers for a Lua-driven translation and speech layer. Language codes are
 * normalised to BCP-47 by checking a map fetched once from the Lua context, then a built-in
 * mapping. Translation results, text and word-boundary maps are stored as strings or JSON in a
 * KVCacheModel and read back, with an empty key or missing model doing nothing. Other helpers
 * build the paths of cached WAV files, pick an AzureVoiceStyle by country or voice name, and build
 * tracking JSON that is also handed to the SDK's track listener.
 */
package com.draretra.lib.lua.utils

import android.app.Application
import android.text.TextUtils

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.draretra.lib.lua.LuaBridge
import com.draretra.lib.lua.azure.AzureVoiceStyle
import com.draretra.lib.lua.azure.BCPMappingV1
import com.draretra.lib.lua.bridge.LuaCallMethod
import com.draretra.lib.lua.consts.TransLuaConst
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.entity.TransWordBoundary
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.log.LogUtils

import fileutil.FileUtil

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale

import org.json.JSONObject

object TransUtil {

    /**
     * Holds the BCP-47 map fetched from Lua by obtainBCP47Data; it stays null until a Lua context
     * is available, and being public it can be set or cleared from outside.
     */
    var BCP: Map<String, String>? = null

    /**
     * Public entry point for language conversion; it only delegates to matcherCountryV1.
     */
    fun convertBCPLanguage(target: String): String {
        return matcherCountryV1(target)
    }

    /**
     * Converts a language code to its BCP-47 code
     */
    private fun matcherCountryV1(lang: String): String {
        // Underscores become hyphens first, so "zh_TW" is looked up as "zh-TW".
        var target = lang
        target = target.replace("_", "-")
        if ("-".contains(target).not()) {
            target = target.lowercase(Locale.ENGLISH)
        }
        when {
            // "cn" and "zh" return "zh-CN" at once, skipping both lookups; "jp" and "kr" are only
            // renamed and then go through the lookups.
            target == "cn" || target == "zh" -> {
                return "zh-CN"
            }

            target == "jp" -> {
                target = "ja"
            }

            target == "kr" -> {
                target = "ko"
            }
        }
        // Lookup order is the Lua-provided map, then BCPMappingV1, then the normalised input
        // itself. For example, "jp" becomes "ja", and if neither table has "ja" the result is
        // "ja".
        val data = obtainBCP47Data()
        var v = data?.get(target)
        if (v == null) v = BCPMappingV1.getBCPCode(target)
        Logger.i("LuaBridge-", "matcherCountryV1: $lang -> $v")
        return v ?: target
    }

    private fun obtainBCP47Data(): Map<String, String>? {
        // Only a null field triggers a fetch, so a missing LuaBridge instance or context leaves
        // BCP null and the fetch is retried on the next call.
        if (BCP == null) {
            val obtainInstance = LuaBridge.obtainInstance()
            val luaContext = obtainInstance?.obtainLuaContext()
            BCP = luaContext?.let {
                LuaCallMethod.obtainBCP47Data(it)
            }
        }
        return BCP
    }

    /**
     * 构建埋点数据
     *
     * @param engine             引擎
     * @param serviceName        服务名称
     * @param serviceChargeType  计费类型
     * @param serviceScenario    使用场景
     * @param text               翻译原始文本
     * @param isSucceed          是否成功
     * @param errorCode          错误码
     * @param duration           耗时
     * @return 埋点数据
     */
    fun createTrackFromResponse(
        engine: String,
        serviceName: String,
        serviceChargeType: String,
        serviceScenario: String,
        text: String?,
        isSucceed: Boolean,
        errorCode: Int,
        duration: Int = 0
    ): JSONObject {
        // Unknown engines give an empty provider string rather than failing, and a null text
        // counts as length 0.
        val serviceProvider = engineTransform(engine)
        val textLength = text?.length ?: 0
        val track = TrackBuilder(
            serviceProvider,
            engine,
            serviceName,
            serviceChargeType,
            serviceScenario,
            duration,
            textLength,
            isSucceed,
            errorCode
        ).toJSON()

        // The listener is told about the track before it is returned, so a listener sees every
        // record this method builds.
        val listener = EngineSDK.obtainServiceTrackListener()
        listener?.onTrack(track)
        return track
    }

    /**
     * 转换引擎
     *
     * @param engine engine
     * @return 转换引擎
     */
    fun engineTransform(engine: String?): String {
        // Null or empty input and any engine not listed give "", so callers cannot tell a missing
        // engine from an unknown one. For example, "bing_app" gives "Microsoft".
        if (TextUtils.isEmpty(engine)) return ""
        when (engine) {
            "google", "google_api", "google_batch", "google_legacy" -> {
                return "Google"
            }

            "bing", "bing_app", "azure" -> {
                return "Microsoft"
            }
        }
        return ""
    }

    /**
     * Returns the absolute path of an app-specific external directory, the default root when no
     * name is given, or null when it cannot be used.
     */
    fun initCacheFile(app: Application?, cacheAudioName: String?): String? {
        val cachePath = if (cacheAudioName == null) {
            app?.getExternalFilesDir(TransLuaConst.DEFAULT_TRANS_ROOT_DIR)
        } else {
            app?.getExternalFilesDir(cacheAudioName)
        }
        LogUtils.d("LuaBridge-", "cachePath:${cachePath?.absolutePath}")
        // getExternalFilesDir returns null when external storage is unavailable, and a null
        // Application also ends here.
        if (cachePath == null) {
            LogUtils.e("LuaBridge-", "AzureHandler::initCacheFile() file is null")
            return null
        }
        val file = FileUtil.getFileByPath(cachePath.absolutePath)
        // True when the path is already a directory or mkdirs creates it; an existing regular file
        // at that path makes this false, so null is returned.
        val createOrExistsDir = file != null && if (file.exists()) file.isDirectory else file.mkdirs()
        return if (createOrExistsDir) {
            LogUtils.d("LuaBridge-", "createOrExistsDir:$createOrExistsDir")
            cachePath.absolutePath
        } else {
            LogUtils.d("LuaBridge-", "createOrExistsDir:$createOrExistsDir")
            null
        }
    }

    /**
     * Joins the cache directory and the name from obtainFileName with "/".
     */
    fun joinFilePath(text: String, target: String?, cachePath: String?, isLua: Boolean, voiceName: String?): String {
        val fileName = obtainFileName(text, target, isLua, voiceName)
        LogUtils.d("LuaBridge-", "doTextToSpeech() fileName:$fileName")
        val pathName = "$cachePath/$fileName"
        LogUtils.d("LuaBridge-", "doTextToSpeech() pathName:$pathName")
        return pathName
    }

    /**
     * The name depends on the text only through hashCode. For example, "hi" hashes to 104*31+105 =
     * 3329, so target "en" and voice "V" give "3329-en_lua_V.wav". A null target or voice is
     * written as "null".
     */
    fun obtainFileName(text: String, target: String?, isLua: Boolean, voiceName: String?): String {
        return if (isLua) {
            "${text.hashCode()}-${target}_lua_${voiceName}.wav"
        } else {
            "${text.hashCode()}_${target}_azure1_${voiceName}.wav"
        }
    }

    fun storageLanguageToCache(key: String, value: String, languageCacheModel: KVCacheModel?) {
        // A null model or an empty key makes the store a silent no-op.
        if (languageCacheModel == null) return
        if (key.isNotEmpty()) {
            Logger.d("LuaBridge-", "key:$key  value:$value")
            languageCacheModel.encode(key, value)
        }
    }

    fun obtainLanguageCache(key: String, languageCacheModel: KVCacheModel?): String? {
        if (languageCacheModel == null) return null
        return if (key.isNotEmpty()) {
            // The default "" and takeIf make an empty stored value read back the same as a missing
            // key, as null.
            languageCacheModel.decodeString(key, "")!!.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

    fun storageJsonToCache(key: String, value: TranslateResponse, languageCacheModel: KVCacheModel?) {
        if (languageCacheModel == null) return
        if (key.isNotEmpty()) {
            // The response is stored as a JSON string; obtainTransCache reads it back with the
            // same GsonParser.
            val json = GsonParser.Provider.getInstance().toJsonString(value)
            Logger.d("LuaBridge-", "key:$key  value:$json")
            languageCacheModel.encode(key, json)
        }
    }

    fun obtainTransCache(key: String, languageCacheModel: KVCacheModel?): TranslateResponse? {
        Logger.d("LuaBridge-", "key:$key")
        if (languageCacheModel == null) return null
        return if (key.isNotEmpty()) {
            // A decoded response is marked as cached before it is returned. Unlike
            // obtainTransCacheMap, parse errors here are not caught.
            languageCacheModel.decodeString(key, "")!!.takeIf { it.isNotEmpty() }?.run {
                GsonParser.Provider.getInstance().let {
                    val obj = it.toObject(this, TranslateResponse::class.java)
                    obj.setCached(true)
                    Logger.d("LuaBridge-", "obj:$obj")
                    obj
                }
            }
        } else {
            null
        }
    }

    fun obtainTransCacheMap(key: String,
                            languageCacheModel: KVCacheModel?): LinkedHashMap<Long, TransWordBoundary>? {
        Logger.d("LuaBridge-", "key:$key")
        if (languageCacheModel == null) return null
        try {
            return if (key.isNotEmpty()) {
                languageCacheModel.decodeString(key, "")!!.takeIf { it.isNotEmpty() }?.run {
                    // The TypeToken keeps the generic type, so Gson turns the JSON object's string
                    // keys into Long keys and builds TransWordBoundary values in a LinkedHashMap.
                    val obj = GsonBuilder().create().fromJson(this, object : TypeToken<LinkedHashMap<Long,
                            TransWordBoundary>>() {}.type) as LinkedHashMap<Long, TransWordBoundary>
                    Logger.d("LuaBridge-", "obj:$obj")
                    obj
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Any parse failure is logged together with the key and falls through to return null.
            Logger.e("LuaBridge-", "e:${e.message}, key: $key")
        }

        return null
    }

    /**
     * This overload stores the list as a JSON array, whereas obtainTransCacheMap expects a JSON
     * object keyed by Long.
     */
    fun storageMapToCache(key: String, value: LinkedList<TransWordBoundary>, languageCacheModel: KVCacheModel?) {
        Logger.d("LuaBridge-", "key:$key  value:$value")
        if (languageCacheModel == null) return
        if (key.isNotEmpty()) {
            languageCacheModel.encode(key, GsonParser.Provider.getInstance().toJsonString(value))
        }
    }

    /**
     * This overload writes a JSON object, the form obtainTransCacheMap parses back.
     */
    fun storageMapToCache(key: String, value: Map<Long, TransWordBoundary>, languageCacheModel: KVCacheModel?) {
        Logger.d("LuaBridge-", "key:$key  value:$value")
        if (languageCacheModel == null) return
        if (key.isNotEmpty()) {
            languageCacheModel.encode(key, GsonParser.Provider.getInstance().toJsonString(value))
        }
    }

    /**
     * Compares the exact, case-sensitive country string with each of the twelve constants in the
     * order listed and returns the first match, or null when none match.
     */
    fun obtainVoiceStyle(country: String): AzureVoiceStyle? {
        Logger.d("LuaBridge-", "obtainVoiceStyle() country:$country")
        return when (country) {
            AzureVoiceStyle.AR.country -> {
                AzureVoiceStyle.AR
            }
            AzureVoiceStyle.ZH.country -> {
                AzureVoiceStyle.ZH
            }
            AzureVoiceStyle.EN.country -> {
                AzureVoiceStyle.EN
            }
            AzureVoiceStyle.FR.country -> {
                AzureVoiceStyle.FR
            }
            AzureVoiceStyle.DE.country -> {
                AzureVoiceStyle.DE
            }
            AzureVoiceStyle.IT.country -> {
                AzureVoiceStyle.IT
            }
            AzureVoiceStyle.JA.country -> {
                AzureVoiceStyle.JA
            }
            AzureVoiceStyle.KO.country -> {
                AzureVoiceStyle.KO
            }
            AzureVoiceStyle.PT.country -> {
                AzureVoiceStyle.PT
            }
            AzureVoiceStyle.RU.country -> {
                AzureVoiceStyle.RU
            }
            AzureVoiceStyle.ES.country -> {
                AzureVoiceStyle.ES
            }
            AzureVoiceStyle.TR.country -> {
                AzureVoiceStyle.TR
            }
            else -> {
                null
            }
        }
    }

    /**
     * Same lookup as obtainVoiceStyle, but compares the voice field of each constant instead of
     * the country.
     */
    fun obtainVoiceStyleByVoice(voice: String): AzureVoiceStyle? {
        Logger.d("LuaBridge-", "obtainVoiceStyleByVoice() voice:$voice")
        return when (voice) {
            AzureVoiceStyle.AR.voice -> {
                AzureVoiceStyle.AR
            }
            AzureVoiceStyle.ZH.voice -> {
                AzureVoiceStyle.ZH
            }
            AzureVoiceStyle.EN.voice -> {
                AzureVoiceStyle.EN
            }
            AzureVoiceStyle.FR.voice -> {
                AzureVoiceStyle.FR
            }
            AzureVoiceStyle.DE.voice -> {
                AzureVoiceStyle.DE
            }
            AzureVoiceStyle.IT.voice -> {
                AzureVoiceStyle.IT
            }
            AzureVoiceStyle.JA.voice -> {
                AzureVoiceStyle.JA
            }
            AzureVoiceStyle.KO.voice -> {
                AzureVoiceStyle.KO
            }
            AzureVoiceStyle.PT.voice -> {
                AzureVoiceStyle.PT
            }
            AzureVoiceStyle.RU.voice -> {
                AzureVoiceStyle.RU
            }
            AzureVoiceStyle.ES.voice -> {
                AzureVoiceStyle.ES
            }
            AzureVoiceStyle.TR.voice -> {
                AzureVoiceStyle.TR
            }
            else -> {
                null
            }
        }
    }


    /**
     * Returns the index where content first appears in format, or -1 when it is absent; for
     * example, format "abc" and content "c" give 2. Any exception gives 0.
     */
    fun resolveSsmString(format: String, content: String): Int {
        return try {
            format.indexOf(content)
        } catch (e: Exception) {
            0
        }
    }
}
