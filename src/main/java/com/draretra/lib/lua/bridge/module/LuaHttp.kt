/*
 * Runs an HTTP request for a Lua call and returns a Lua table that describes the response.
 * onExecute reads positional arguments in this order: url, method, body, header table, timeout in
 * seconds, then an optional redirect flag and an optional body encoding. It sends exactly "GET" to
 * requestGet and every other method to requestPost. Both use LuaFetcher and fill a map with
 * "code", "header" and "body" keys, where obtainHeaders flattens the response headers. A 429 reply
 * from a URL containing "examplechat" also sets a shared flag through LuaCallMethod.set429Code.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Log

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue
import cn.vimfung.luascriptcore.LuaValueType

import com.draretra.lib.lua.bridge.LuaCallMethod
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.net.LuaFetcher
import com.draretra.lib.lua.utils.Logger

import java.util.HashMap

import okhttp3.Headers

class LuaHttp(val listenerLuaReport: LuaReportHttpListener?) : LuaMethodHandler {
    override fun onExecute(arguments: Array<LuaValue>?): LuaValue? {
        // A null argument array returns nil to Lua, and so does a call with fewer than five
        // arguments, which is only logged.
        if (arguments == null) {
            return null
        }
        Log.d("LuaBridge-", "LuaHttp::onExecute() threadName:" + Thread.currentThread().name)
        if (arguments.size >= 5) {
            // An argument becomes null when its Lua type doesn't match, so a non-string url makes
            // the request methods return nil.
            val url: String? = if (arguments[0].valueType() == LuaValueType.String) arguments[0].toString() else null
            val method: String? = if (arguments[1].valueType() == LuaValueType.String) arguments[1].toString() else null
            val postData: String? = if (arguments[2].valueType() == LuaValueType.String) arguments[2].toString() else null
            val headers: Map<*, *>? = if (arguments[3].valueType() == LuaValueType.Map) arguments[3].toMap() else null
            // timeout in seconds, 20 when not given
            val timeout: Long = if (arguments[4].valueType() == LuaValueType.Number) arguments[4].toInteger() else 20L
            val follow: String?
            val followRedirects: Boolean
            // Redirects are turned off only by the exact string "nofollow". An empty string,
            // "follow", or a missing or non-string sixth argument all give true.
            if (arguments.size > 5 && arguments[5].valueType() == LuaValueType.String) {
                follow = arguments[5].toString()
                followRedirects = follow == null || follow.isEmpty() || follow != "nofollow"
            } else {
                follow = null
                followRedirects = true
            }
            val bodyEncode: String? = if (arguments.size > 6 && arguments[6].valueType() == LuaValueType.String) {
                arguments[6].toString()
            } else {
                null
            }
            LogUtils.i("LuaBridge-", "LuaHttp::onExecute() url:" + url + "  method:" + method + " postData:" + postData + " headers:" + headers + " timeout:" + timeout + "follow:" + follow + " bodyEncode:" + bodyEncode + " followRedirects:" + followRedirects)
            // Only a case-sensitive "GET" takes the GET path, so "get", "PUT" or a missing method
            // go through requestPost. The timeout is multiplied by 1000, so the default 20 is
            // passed as 20000.
            return if (method != null && method == "GET") {
                val value = requestGet(url, postData, headers, timeout * 1000, followRedirects, bodyEncode)
                Logger.i("LuaBridge-", "LuaHttp::requestGet:$value")
                value
            } else {
                val value = requestPost(url, postData, headers, timeout * 1000, followRedirects, bodyEncode)
                Logger.i("LuaBridge-", "LuaHttp::requestPost:$value")
                value
            }
        } else {
            LogUtils.d("LuaBridge-", "LuaHttp::onExecute() arguments$arguments")
        }
        return null
    }

    /**
     * Rejects only null, so an empty URL still reaches LuaFetcher.
     */
    private fun verifyUrl(url: String?): Boolean {
        return url != null
    }

    /**
     * Lowercased keys let scripts look up headers in any case. OkHttp's Headers.get returns the
     * last value for a name, so a repeated header keeps only one entry.
     */
    private fun obtainHeaders(headers: Headers): Map<String, String> {
        val map = mutableMapOf<String, String>()
        headers.names().forEach { s ->
            map[s.lowercase()] = headers[s] ?: ""
        }
        Logger.i("LuaBridge-", "obtainHeaders = $map")
        return map
    }

    private fun requestGet(url: String?, postData: String?, headers: Map<*, *>?, timeout: Long?,  followRedirects: Boolean, bodyEncode: String?): LuaValue? {
        if (verifyUrl(url)) {

            Logger.i("LuaBridge-", "requestGet() url = $url headers = $headers")
            val response = LuaFetcher.get(url!!, headers, followRedirects, timeout)
            val code = response?.code
            Logger.i("LuaBridge-", "LuaHttp::requestGet() code = $code")
            val resultMap = HashMap<String, Any?>()
            // On 200, string() reads the OkHttp body and closes it.
            if (response != null && code != null && code == 200) {
                resultMap["code"] = code
                resultMap["header"] = obtainHeaders(response.headers)
                if (bodyEncode == "base64") {
                    // Flag 0 is Base64.DEFAULT, which wraps its output with line breaks, so the
                    // newlines are stripped to leave one continuous string.
                    val bodyString: String = android.util.Base64.encodeToString(response.body?.byteStream()?.readBytes(), 0)
                    resultMap["body"] = bodyString.replace("\n", "")
                } else {
                    resultMap["body"] = response.body?.string() ?: ""
                }
                return LuaValue(resultMap)
            } else if (response != null && code != null && code == 429) {
                resultMap["code"] = code
                resultMap["header"] = obtainHeaders(response.headers)
                // A 429 from an "examplechat" URL sets the shared flag, closes the response unread
                // and returns a fixed message. Other hosts get the server's own 429 body.
                if (url.contains("examplechat")) {
                    Logger.i("LuaHttp", "code is 429 ...")
                    LuaCallMethod.set429Code(true)
                    response.close()
                    resultMap["body"] = "Too many attempts, try again later."
                    return LuaValue(resultMap)
                } else {
                    resultMap["body"] = response.body?.string() ?: "body is null"
                    return LuaValue(resultMap)
                }
            } else {
                // Any other outcome still returns a table, even a null response: code falls back
                // to -1 and body to a fixed text, and "header" is present only when a response
                // exists.
                if (response != null) {
                    resultMap["header"] = obtainHeaders(response.headers)
                }
                resultMap["code"] = response?.code ?: -1
                resultMap["body"] = response?.body?.string() ?: "network is error ..."
                return LuaValue(resultMap)
            }
        } else {
            return null
        }
    }

    private fun requestPost(url: String?, postData: String?, headers: Map<*, *>?, timeout: Long?, followRedirects: Boolean, bodyEncode: String?): LuaValue? {
        if (verifyUrl(url)) {
            Logger.i("LuaBridge-", "LuaHttp::requestPost() url = $url postData = $postData headers = $headers")
            // Builds the same result shape as requestGet with postData as the request body; only
            // the fallback body texts differ.
            val response = LuaFetcher.post(url, postData, headers, followRedirects, timeout)
            val code = response?.code
            Logger.i("LuaBridge-", "LuaHttp::requestPost() code = $code")
            val resultMap = HashMap<String, Any?>()
            if (response != null && code != null && code == 200) {
                resultMap["header"] = obtainHeaders(response.headers)
                resultMap["code"] = code
                if (bodyEncode == "base64") {
                    val bodyString = android.util.Base64.encodeToString(response.body?.byteStream()?.readBytes(), 0)
                    resultMap["body"] = bodyString.replace("\n", "")
                } else {
                    resultMap["body"] = response.body?.string() ?: ""
                }
                return LuaValue(resultMap)
            } else if (response != null && code != null && code == 429) {
                resultMap["header"] = obtainHeaders(response.headers)
                resultMap["code"] = code
                if (url != null && url.contains("examplechat")) {
                    Logger.d("LuaHttp", "code is 429 ...")
                    LuaCallMethod.set429Code(true)
                    response.close()
                    resultMap["body"] = "Too many attempts, try again later."
                    return LuaValue(resultMap)
                } else {
                    resultMap["body"] = response.body?.string() ?: "body is null"
                    return LuaValue(resultMap)
                }
            } else {
                if (response != null) {
                    resultMap["header"] = obtainHeaders(response.headers)
                }
                resultMap["code"] = response?.code ?: -1
                resultMap["body"] = response?.body?.string() ?: "code not 200"
                return LuaValue(resultMap)
            }
        } else {
            return null
        }
    }
}
