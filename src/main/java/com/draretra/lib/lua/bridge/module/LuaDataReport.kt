/*
 * Forwards report events from Lua to the LuaDataReportListener given at construction. The first
 * argument becomes the action string, and a second argument is passed on as a HashMap only when it
 * is a Lua map. The handler always returns null, and any exception, including one from the
 * listener, is logged and swallowed.
 */
package com.draretra.lib.lua.bridge.module

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue
import cn.vimfung.luascriptcore.LuaValueType

import com.draretra.lib.lua.utils.Logger

class LuaDataReport(private val reportListener: LuaDataReportListener) : LuaMethodHandler {

    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Logger.d("LuaReport", "arguments : $arguments")
        if (arguments == null) {
            return null
        }
        try {
            // An empty argument array calls no listener method at all.
            if (arguments.isNotEmpty()) {
                val action = arguments[0].toString()
                Logger.d("LuaBridge-", "LuaDataReport  luaValue.valueType() = $action")

                // 没有扩展参数
                if (arguments.size < 2) {
                    reportListener.onReport(action, null)
                } else {
                    val luaValue = arguments[1]
                    // 如果扩展参数类型为 Map 则解析后调用实现类逻辑
                    if (luaValue.valueType() == LuaValueType.Map) {
                        reportListener.onReport(action, luaValue.toHashMap())
                    }
                    // 其他扩展参数类型都不传入
                    else {
                        reportListener.onReport(action, null)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e("LuaBridge-", e)
        }

        return null
    }
}
