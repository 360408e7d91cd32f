/*
 * Forwards each report map from the Lua layer to Dart as handlerLog and also writes it to logcat.
 */
package com.draretra.flutter.ht_translation

import android.util.Log
import com.draretra.lib.lua.bridge.module.LuaReportHttpListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/*** lua上报埋点的监听 */
class LuaReportListener(private val plugin: HtTranslationPlugin) : LuaReportHttpListener {
    override fun onExecute(result: Map<*, *>) {
        MainScope().launch {
            // invokeMethod runs in a main-thread coroutine; the log line below does not wait for
            // it.
            plugin.channel.invokeMethod("handlerLog", result)
        }
        Log.i("HtTranslationPlugin", "lua report onExecute: $result")
    }
}
