/*
 * Lets Lua write a log line. It takes a tag and a message, cuts the message to
 * TransLuaConst.LOG_MAX_LEN characters, and always returns nil.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.consts.TransLuaConst
import com.draretra.lib.lua.utils.Logger

class LuaLog : LuaMethodHandler {
    override fun onExecute(arguments: Array<LuaValue>?): LuaValue? {
        if (arguments == null) {
            return null
        }
        // Calls with fewer than two arguments are ignored without any log.
        if (arguments.size >= 2) {
            val tag = arguments[0].toString()
            var msg = arguments[1].toString()
            if (msg.length > TransLuaConst.LOG_MAX_LEN) {
                msg = msg.substring(0, TransLuaConst.LOG_MAX_LEN)
            }
            Logger.i("LuaBridge-", "tag:" + tag + "  msg:" + msg)
        }
        return null
    }

}
