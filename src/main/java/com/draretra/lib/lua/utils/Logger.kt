package com.draretra.lib.lua.utils

import android.util.Log

/**
 * The library's log: every line goes to Android's log under its tag.
 */
object Logger {
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun i(tag: String, msg: String) { Log.i(tag, msg) }
    fun v(tag: String, msg: String) { Log.v(tag, msg) }
    fun w(tag: String, msg: String) { Log.w(tag, msg) }
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
    fun e(tag: String, e: Throwable) { Log.e(tag, e.message, e) }
    fun e(tag: String, msg: String?, e: Throwable) { Log.e(tag, msg, e) }
}
