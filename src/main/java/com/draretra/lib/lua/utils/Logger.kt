package com.draretra.lib.lua.utils

import com.draretra.lib.lua.log.ILogger

/**
 * The library's log: every line goes to Android's log under its tag (ILogger's levels).
 */
object Logger : ILogger {
    fun e(tag: String, e: Throwable) = e(tag, e.message, e)
}
