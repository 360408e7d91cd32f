/*
 * Gives Lua the value of EngineSDK.obtainEnvHandler().obtainEndPoint() wrapped in a LuaValue and
 * ignores every argument.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.core.EngineSDK

class LuaEndPoint : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue {
        return LuaValue(EngineSDK.obtainEnvHandler().obtainEndPoint())
    }
}
