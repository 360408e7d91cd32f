/*
 * Forwards a report from Lua to a listener. The first argument must be a table; ten known keys are
 * copied from it into a string map, which is passed to listenerLuaReport.onExecute. If the
 * argument is missing or not a table, nothing is sent, and the call always returns nil to Lua.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue
import cn.vimfung.luascriptcore.LuaValueType

import com.draretra.lib.lua.utils.Logger

import java.util.HashMap

class LuaReport(private val listenerLuaReport: LuaReportHttpListener) : LuaMethodHandler {
    override fun onExecute(arguments: Array<LuaValue>?): LuaValue? {
        Logger.d("LuaReport", "arguments : $arguments")
        if (arguments == null) {
            return null
        }

        try {
            if (arguments.isNotEmpty()) {
                val valueMap = arguments[0]
                Logger.d("LuaBridge-", "LuaReport  luaValue.valueType() = ${valueMap.valueType()}")
                val resultParams = HashMap<String, String?>()
                if (valueMap.valueType() == LuaValueType.Map) {
                    // The table is treated as having string keys. Only the fixed keys below are
                    // read, and any other entries are dropped.
                    @Suppress("UNCHECKED_CAST") val map = valueMap.toMap() as MutableMap<String, Any>
                    Logger.i("LuaBridge-", "LuaReport  map = $map")
                    val result = map["result"]
                    val method = map["lua_method"]
                    val code = map["code"]
                    val httpCode = map["http_code"]
                    val errMsg = map["err_msg"]
                    val httpBody = map["http_body"]
                    val params = map["params"]
                    val errEngine = map["err_engine"]
                    val scene = map["scene"]
                    val httpUrl = map["http_url"]
                    Logger.d("LuaBridge-", "LuaReport  result = ${result}method = $method code = $code http_code = $httpCode  err_msg = $errMsg" + "" +
                            "http_body = $httpBody params = $params err_engine = $errEngine scene = $scene")
                    // A missing key becomes the text "null" rather than a null value, so the
                    // listener always receives all ten keys.
                    resultParams["result"] = result.toString()
                    resultParams["lua_method"] = method.toString()
                    resultParams["code"] = code.toString()
                    resultParams["http_code"] = httpCode.toString()
                    resultParams["err_msg"] = errMsg.toString()
                    resultParams["http_body"] = httpBody.toString()
                    resultParams["params"] = params.toString()
                    resultParams["err_engine"] = errEngine.toString()
                    resultParams["scene"] = scene.toString()
                    resultParams["http_url"] = httpUrl.toString()
                    Logger.i("LuaBridge-", "LuaReport hashMap = $resultParams")
                    listenerLuaReport.onExecute(resultParams)
                }
            }
        } catch (e: Exception) {
            // Any exception raised while building the map or inside the listener is logged and
            // swallowed, so a failing report never reaches the Lua script.
            Logger.i("LuaBridge-", " e = ${e.message}")
        }
        return null
    }
}
