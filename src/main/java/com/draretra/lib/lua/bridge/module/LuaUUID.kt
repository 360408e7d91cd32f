/*
 * Returns a new random UUID string, 36 characters with hyphens, on each call, and ignores
 * arguments.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import java.util.UUID

class LuaUUID : LuaMethodHandler {

    override fun onExecute(arguments: Array<LuaValue>?): LuaValue {
        val uuid =  UUID.randomUUID().toString()
        return LuaValue(uuid)
    }
}
