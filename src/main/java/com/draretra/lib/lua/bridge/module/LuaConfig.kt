/*
 * Hands the JSON configuration given at construction to Lua as a map. The JSONObject is turned to
 * text, parsed back into a Map by JsonSerializer.gson and wrapped in a LuaValue. Lua arguments are
 * ignored, and a null config gives null.
 */
package com.draretra.lib.lua.bridge.module

import json.JsonSerializer

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.utils.Logger

import org.json.JSONObject

class LuaConfig(private val mTransParamConfig: JSONObject?) : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        LogUtils.d("LuaBridge-", "LuaConfig onExecute")
        mTransParamConfig?.let {
            try {
                val jsonStr = mTransParamConfig.toString()
                var objectToMap: Map<*, *>? = null
                try {
                    // A parse failure is only printed and leaves the map null, and that null is
                    // still wrapped and returned rather than falling through.
                    objectToMap = JsonSerializer.gson.fromJson(jsonStr, Map::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Logger.i("LuaBridge-", "LuaConfig objectToMap:$objectToMap")


               return LuaValue(objectToMap)
            } catch (e: Throwable) {
                LogUtils.d("LuaBridge-", "LuaConfig e:$e")
            }
        }
        LogUtils.d("LuaBridge-", "arguments$arguments")
        return null
    }

}
