package com.draretra.lib.lua.log

import com.draretra.lib.lua.core.EngineSDK

/**
 * The engine's own log lines: they go to the logger the app gave EngineSDK (which may forward
 * them to Dart), or to Android's log before the SDK is set up.
 */
object LogUtils {
    private val logger: ILogger get() = EngineSDK.obtainLogger() ?: object : ILogger {}

    fun d(tag: String, msg: String) = logger.d(tag, msg)
    fun i(tag: String, msg: String) = logger.i(tag, msg)
    fun v(tag: String, msg: String) = logger.v(tag, msg)
    fun w(tag: String, msg: String) = logger.w(tag, msg)
    fun e(tag: String, msg: String) = logger.e(tag, msg)
    fun e(tag: String, msg: String?, e: Throwable) = logger.e(tag, msg, e)
}
