/*
 * URL-encodes or decodes a string for Lua and returns two values: the result and then an error,
 * which is nil on success.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaTuple
import cn.vimfung.luascriptcore.LuaValue

import java.net.URLDecoder
import java.net.URLEncoder

class LuaUrlEncoder:LuaMethodHandler {
    override fun onExecute(arguments: Array<LuaValue>?): LuaValue {
        val result = LuaTuple()
        if (arguments == null) {
            result.addReturnValue("")
            result.addReturnValue("params null")
            return LuaValue(result)
        }
        // Fewer than two arguments return "" and "params size error".
        if (arguments.isEmpty() || arguments.size < 2) {
            result.addReturnValue("")
            result.addReturnValue("params size error")
        } else {
            val type = arguments[0].toString()
            val content = arguments[1].toString()
            try {
                // Any type other than "encode" decodes. Encoding turns spaces into "%20", so "a b"
                // becomes "a+b" and then "a%20b"; a literal "+" was already encoded as "%2B". A
                // bad escape such as "%zz" makes decode throw, which returns "" and the exception
                // text.
                val urlEncodeOrDecode = if (type == "encode") URLEncoder.encode(content, "utf-8")
                ?.replace("+", "%20") else URLDecoder.decode(content, "utf-8")
                result.addReturnValue(urlEncodeOrDecode)
                result.addReturnValue(LuaValue())
            } catch (e: Exception) {
                result.addReturnValue("")
                result.addReturnValue(e.toString())
            }
        }
        return LuaValue(result)
    }
}
