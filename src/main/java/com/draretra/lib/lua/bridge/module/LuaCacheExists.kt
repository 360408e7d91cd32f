/*
 * Lets Lua check whether a key is present in TransDiskCache. The first argument is the key. The
 * result is a map with code "OK" when existsKey reports the key and "ERR_NOT_EXISTS" otherwise, or
 * null when no arguments are given.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Log

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.Logger
import com.draretra.lib.lua.utils.TransDiskCache

import java.util.HashMap

class LuaCacheExists : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Log.d("LuaBridge-", "LuaCacheExists:onExecute$arguments")
        arguments?.let {
            if (it.isEmpty()) {
                return null
            }
            val key = it[0].toString()
            val resultData = HashMap<String, Any>()
            Log.d("LuaBridge-","LuaCacheExists:onExecute$arguments")
            Logger.i("LuaBridge-","key:$key")
            // An empty key skips the lookup and falls through to the not-exists result, so Lua
            // cannot tell it apart from an absent key.
            if (key.isNotEmpty()) {
                Logger.i("LuaBridge-","key:$key")
                val exist = TransDiskCache.existsKey(key)
                if (exist) {
                    resultData["code"] = "OK"
                    resultData["message"] = "success"
                    return LuaValue(resultData)
                }
            }
            resultData["code"] = "ERR_NOT_EXISTS"
            resultData["message"] = "key not exists ..."
            return LuaValue(resultData)
        }
        return null
    }
}
