/*
 * Logging contract: one method per level, plus an error overload taking a Throwable and optional
 * message.
 */
package com.draretra.lib.lua.utils

interface ILogger {
    fun d(tag: String, content: String)
    fun i(tag: String, content: String)
    fun v(tag: String, content: String)
    fun w(tag: String, content: String)
    fun e(tag: String, content: String)
    fun e(tag: String, content: String? = null, e: Throwable)
}
