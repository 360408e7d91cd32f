/*
 * Lets Lua store a string under a key in TransDiskCache. The first two arguments are the key and
 * the value, and the boolean from writeToDisk picks an OK or ERR code/message map.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Log

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.Logger
import com.draretra.lib.lua.utils.TransDiskCache

import java.util.HashMap

class LuaCacheWrite : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Log.d("LuaBridge-","LuaCacheWrite:onExecute$arguments")
        arguments?.let {
            // Fewer than two arguments yield null, as a null array does, and extra arguments are
            // ignored.
            if (it.size < 2) {
                return null
            }
            val key =it[0].toString()
            val value = it[1].toString()
            Log.d("LuaBridge-","LuaLog:onExecute$arguments")
            Logger.i("LuaBridge-","key=$key  value=$value")
            // Unlike the read and remove handlers, this one does not reject an empty key and
            // passes it straight to writeToDisk.
            val writeToDisk = TransDiskCache.writeToDisk(key, value)
            val resultData = HashMap<String, Any>()
            if (writeToDisk) {
                resultData["code"] = "OK"
                resultData["message"] = "success"
            } else {
                resultData["code"] = "ERR"
                resultData["message"] = "write to disk fail..."
            }

            return LuaValue(resultData)
        }
        return null
    }
}
