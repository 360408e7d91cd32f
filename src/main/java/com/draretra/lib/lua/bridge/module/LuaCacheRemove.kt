/*
 * Lets Lua delete a TransDiskCache entry by the key in its first argument and returns a
 * code/message map, or null when no arguments are passed.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Log

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.TransDiskCache

import java.util.HashMap

class LuaCacheRemove : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        arguments?.let {
            if (it.isEmpty()) {
                return null
            }

            val key = it[0].toString()

            Log.i("LuaBridge-","LuaCacheRemove:key$key")

            val resultData = HashMap<String, Any>()
            if (key.isNotEmpty()) {
                // Nothing from removeCache is read here, so OK only reflects that the key was
                // non-empty.
                TransDiskCache.removeCache(key)
                resultData["code"] = "OK"
                resultData["message"] = "success"
            } else {
                // An empty key reports ERR_NOT_EXISTS, the same code LuaCacheExists uses for
                // absent keys.
                resultData["code"] = "ERR_NOT_EXISTS"
                resultData["message"] = "key is null"
            }
            Log.d("LuaBridge-","LuaCacheRemove:result:$resultData")
            return LuaValue(resultData)
        }
        return null
    }
}
