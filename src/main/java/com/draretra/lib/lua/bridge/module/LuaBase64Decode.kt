/*
 * Exposes Base64 decoding to Lua. The first argument's string form is decoded with Android's
 * DEFAULT flags, and the bytes are read as UTF-8 text and returned. Null comes back when arguments
 * are missing or the input cannot be decoded.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Base64

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.Logger

class LuaBase64Decode : LuaMethodHandler{
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        if (arguments != null && arguments.isNotEmpty()) {
            try {
                val string = arguments[0].toString()
                // Malformed Base64 throws here, and the catch below turns that into a null return.
                val decodeBytes = Base64.decode(string, Base64.DEFAULT)
                val decodedString = decodeBytes.toString(Charsets.UTF_8)
                Logger.d("LuaBridge-","decodedString:" + decodedString)
                return LuaValue(decodedString)
            }catch (e: Exception) {
                Logger.d("LuaBridge-", "LuaBase64Decode e:" + e)
            }
        }
        return null
    }
}
