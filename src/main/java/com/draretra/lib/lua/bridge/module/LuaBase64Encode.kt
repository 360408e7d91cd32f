/*
 * Exposes Base64 encoding to Lua. The first argument's string is encoded from its UTF-8 bytes,
 * line breaks are stripped, and the text is returned as a Lua value, or null on failure.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Base64

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.log.LogUtils

class LuaBase64Encode : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        LogUtils.d("LuaBridge-","onExecute")
        arguments?.let {
            LogUtils.d("LuaBridge-","arguments"+it)
            try {
                // An empty argument array throws an index error here, which the catch turns into a
                // null return.
                val string = arguments[0].toString()
                var encodeToString =
                    Base64.encodeToString(string.encodeToByteArray(), Base64.DEFAULT)
                // DEFAULT encoding breaks long output into lines, so newlines are removed to give
                // one single-line string.
                encodeToString = encodeToString.replace("\n", "")
                LogUtils.d("LuaBridge-","LuaBase64Encode encodeToString:" + encodeToString)
                LogUtils.d("LuaBridge-","LuaBase64Encode encodeToString.len:" + encodeToString.length)
                return  LuaValue(encodeToString)
            } catch (e: Exception) {
                LogUtils.e("LuaBridge-","LuaBase64Encode e:" + e)
            }
        }

       return null
    }
}
