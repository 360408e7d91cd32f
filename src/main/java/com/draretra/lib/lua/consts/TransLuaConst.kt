/*
 * Gathers the library's constants in one companion object, so callers read them as TransLuaConst.X
 * without creating an instance. The strings fall into a log tag, error message texts, lowercase
 * snake_case names, keys prefixed "htmodule_" and engine names, and the ints are small codes. Only
 * AZURE_MAP is an instance property.
 */
package com.draretra.lib.lua.consts

import android.util.ArrayMap

class TransLuaConst {
    companion object {
        const val TAG: String = "LuaBridge-"
        private const val LUA_SDK = "LuaBridge"
        @JvmStatic
        var DEBUG = false

        const val ERROR_INIT = "init azure failed key is null || region is null"
        const val ERROR_SUBTITLE = "no match."
        const val ERROR_RESULT_429 = "Too many attempts, try again later."
        const val ERROR_FILE_NOT_FOUND = "error file not found"
        const val ERROR_FILE_NOT_FOUND_FOR_MERGE = "error file not merge"
        const val ERROR_RESULT_IS_NULL = "error result is null"

        const val LUA = "lua"

        const val GET_VERSION = "get_version"
        const val GET_SDK_CONFIG = "get_sdk_config"
        const val DO_TRANSLITERATE = "do_transliterate"
        const val DO_TRANSLATE = "do_translate"
        const val DO_SPEECH_TO_TEXT = "do_speech_to_text"
        const val DO_TEXT_TO_SPEECH = "do_text_to_speech"
        const val DO_DETECT_LANG = "do_detect_lang"
        const val GET_DELIMITER = "get_delimiter"
        const val GET_BCP_TO_AZURE = "google_iso6391_to_azure_bcp47_mapping"

        const val CACHE_KEY = "cache_key"

        const val MODULE_CONFIG = "htmodule_config"
        const val MODULE_HTTP = "htmodule_http"
        const val MODULE_REPORT = "htmodule_report"
        const val MODULE_DATA_REPORT = "htmodule_data_report"
        const val MODULE_CACHE_READ = "htmodule_cache_get"
        const val MODULE_CACHE_WRITE = "htmodule_cache_set"
        const val MODULE_CACHE_REMOVE = "htmodule_cache_del"
        const val MODULE_CACHE_EXISTS = "htmodule_cache_exists"
        const val MODULE_HASH = "htmodule_hash"
        const val MODULE_URL_ENCODER = "htmodule_urlencoder"
        const val MODULE_BASE64_DECODE = "htmodule_base64_decode"
        const val MODULE_BASE64_ENCODE = "htmodule_base64_encode"
        const val MODULE_UUID = "htmodule_uuid"
        const val MODULE_LOG = "htmodule_log"
        const val MODULE_DATA_ENCRYPT = "htmodule_data_encrypt"
        const val MODULE_DATA_DECRYPT = "htmodule_data_decrypt"
        const val MODULE_HTTP_HEADERS = "htmodule_http_headers"
        const val MODULE_USER_INFO = "htmodule_user_info"
        const val MODULE_ENDPOINT = "htmodule_endpoint"

        const val LUA_BAIDU = "baidu"
        const val LUA_GOOGLE = "google"
        const val LUA_GOOGLE_BATCH = "google_batch"

        /**
         * The six operation codes are distinct values from 1 to 6.
         */
        const val TRANS_TTS = 1
        const val TRANS_STT = 2
        const val TRANSLATE = 3
        const val TRANSLITERATE = 4
        const val TRANS_MS_TTS = 5
        const val MS_PRON_ASSESSMENT = 6
        const val AZURE = "azure"

        /**
         * These voice codes reuse the values 1 and 2, the same as TRANS_TTS and TRANS_STT, so they
         * must never share one lookup table with the operation codes.
         */
        const val ZH_CN_MALE = 1
        const val ZH_CN_FEMALE = 2
        const val LOG_MAX_LEN = 1000
        const val AUTO = "auto"

        /**
         * Declared val rather than const, so call sites read it through the companion getter
         * instead of inlining it.
         */
        val DEFAULT_TRANS_ROOT_DIR = "translation"
    }

    /**
     * Every TransLuaConst instance builds its own ArrayMap, keyed by ZH_CN_MALE and ZH_CN_FEMALE.
     * Looking up any other code returns null.
     */
    val AZURE_MAP = ArrayMap<Int, String>().apply {
        put(ZH_CN_MALE, "zh-CN-YunyangNeural")
        put(ZH_CN_FEMALE,"zh-CN-XiaoxiaoNeural")
    }
}
