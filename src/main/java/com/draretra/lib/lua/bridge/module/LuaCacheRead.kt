/*
 * Lets Lua read from TransDiskCache by the key in its first argument. It returns a map with code
 * and message, plus the read value under "data" when the key is non-empty. Null comes back when
 * there are no arguments.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Log

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.Logger
import com.draretra.lib.lua.utils.TransDiskCache

import java.util.HashMap

class LuaCacheRead : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Log.d("LuaBridge-","LuaCacheRead:onExecute$arguments")
        arguments?.let {
            if (it.isEmpty()) {
                return null
            }
            val key =it[0].toString()
            // The map's values are nullable so that a null read result can still be stored under
            // "data".
            val resultData = HashMap<String, Any?>()
            Log.d("LuaBridge-","LuaCacheRead:key$key")
            if (key.isNotEmpty()) {
                val value = TransDiskCache.readFromDisk(key)
                Log.d("LuaBridge-","LuaCacheRead:value$value")
                // The code is OK for every non-empty key, whatever readFromDisk returns, so a
                // missing entry shows only through the data value.
                resultData["code"] = "OK"
                resultData["message"] = "success"
                resultData["data"] = value
            } else {
                resultData["code"] = "ERR_KEY_IS_NULL"
                resultData["message"] = "key is null,pls check"
            }
            Logger.d("LuaBridge-","result:$resultData")
            return LuaValue(resultData)
        }
        return null
    }
}
