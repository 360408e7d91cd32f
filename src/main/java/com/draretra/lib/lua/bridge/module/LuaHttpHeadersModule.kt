/*
 * Returns the common header table from CommonHeaders to a Lua caller, ignoring any arguments.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.core.CommonHeaders

class LuaHttpHeadersModule : LuaMethodHandler {

    override fun onExecute(arguments: Array<LuaValue>?): LuaValue {
        return LuaValue(CommonHeaders.obtainHeaders())
    }
}
