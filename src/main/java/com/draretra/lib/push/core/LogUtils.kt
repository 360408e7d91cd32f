/*
 * The logger is one shared field, so a call to setLogger changes where every caller's lines go at
 * once, and passing null brings back the fallback to Android's Log.
 */
package com.draretra.lib.push.core

import android.util.Log

/** The push library's log: to the caller's [ILog] once PushKit.setLogger gave one, else to Log. */
object LogUtils {
    private var logger: ILog? = null

    fun setLogger(logger: ILog?) {
        this.logger = logger
    }

    fun d(tag: String, msg: String) {
        logger?.d(tag, msg) ?: Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        logger?.i(tag, msg) ?: Log.i(tag, msg)
    }

    fun v(tag: String, msg: String) {
        logger?.v(tag, msg) ?: Log.v(tag, msg)
    }

    fun w(tag: String, msg: String) {
        logger?.w(tag, msg) ?: Log.w(tag, msg)
    }

    fun e(tag: String, msg: String) {
        logger?.e(tag, msg) ?: Log.e(tag, msg)
    }

    /**
     * Without a logger the throwable goes to Log with an empty message, since Log.e has no form
     * that takes only a tag and a throwable.
     */
    fun e(tag: String, e: Throwable?) {
        logger?.e(tag, e) ?: Log.e(tag, "", e)
    }

    fun e(tag: String, msg: String, e: Throwable?) {
        logger?.e(tag, msg, e) ?: Log.e(tag, msg, e)
    }
}
