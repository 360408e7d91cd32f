package com.draretra.lib.lua.log

import android.util.Log

/**
 * A logger the app hands to EngineSDK; each level writes to Android's log unless overridden.
 */
interface ILogger {
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun i(tag: String, msg: String) { Log.i(tag, msg) }
    fun v(tag: String, msg: String) { Log.v(tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
    fun e(tag: String, msg: String? = null, e: Throwable) { Log.e(tag, msg, e) }
}
