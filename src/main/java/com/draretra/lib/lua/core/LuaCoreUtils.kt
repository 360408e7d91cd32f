/*
 * Detects the language of a text and wraps result data in a JSON envelope.
 */
package com.draretra.lib.lua.core

import android.text.TextUtils
import android.util.Log
import com.draretra.lib.lua.TranslateHandler
import com.draretra.lib.lua.utils.LanguagesJudge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object LuaCoreUtils {
    private const val TAG = "LuaLanguageUtils"
    private const val TRANSLITERATE_LENGTH = 60


    /**
     * 获取文本是什么语言
     * @param content 文本内容
     * @param translateHandler 用于引擎判断语言的回调，引擎会使用此接口进行判断语言信息
     */
    suspend fun obtainLanguageType(content: String, translateHandler: TranslateHandler): String {
        var result = ""
        if (TextUtils.isEmpty(content)) {
            return result
        }
        if (!TextUtils.isEmpty(content)) {
            result = LanguagesJudge.parseLanForTxt(content);
            if (!TextUtils.equals(result, "auto")) {
                return result
            }
        }
        var string = content
        // A text of 100 characters is cut to its first 60 before it is sent.
        if (string.length > TRANSLITERATE_LENGTH) {
            string = string.substring(0, TRANSLITERATE_LENGTH)
        }

        var code = "auto"
        // The translation call runs on the IO dispatcher, so callers on the main thread are not
        // blocked.
        return withContext(Dispatchers.IO) {
            try {
                val response = translateHandler.doTranslate(string, "auto", "en", -1)
                Log.i(TAG, "obtainLanguageType() response:$response")
                code = response?.srcLanguage?: "auto"
            } catch (e: Exception) {
                Log.e(TAG, "", e)
            }
            return@withContext code
        }

    }

    /**
     * 封装返回参数的JsonObject方法
     */
    fun obtainResultJson(onJSONCallback: (JSONObject) -> Unit): JSONObject {
        val result = JSONObject()
        result.put("code", 0)
        val dataJSONObject = JSONObject()
        onJSONCallback.invoke(dataJSONObject)
        result.put("data", dataJSONObject)
        return result
    }

}
