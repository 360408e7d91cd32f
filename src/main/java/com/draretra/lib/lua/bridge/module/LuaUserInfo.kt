/*
 * Builds a four-entry table for Lua from EngineSDK's app info handler, holding the user id, app
 * name, the fixed os "android" and the app version, read again on each call.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.core.EngineSDK

class LuaUserInfo : LuaMethodHandler {

    override fun onExecute(arguments: Array<LuaValue>?): LuaValue {
        val map = mutableMapOf<String, String>(
            "user_id" to EngineSDK.obtainAppInfoHandler().obtainUserId().toString(),
            "app_id" to EngineSDK.obtainAppInfoHandler().obtainAppName(),
            "os" to "android",
            "version" to EngineSDK.obtainAppInfoHandler().obtainAppVersion()
        )
        return LuaValue(map)
    }
}
