/*
 * Serves as the plugin's ILogger: every call keeps the interface's default handling, then queues a
 * main-thread coroutine that hands level, tag, message and trace to localLogAction.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.log.ILogger
import java.io.PrintWriter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.StringWriter

/**
 * Each level goes to the ILogger default first, then forwards level, tag and message to Dart
 * (handleLocalLog) on the main thread.
 */
class LoggerBridge(private val plugin: HtTranslationPlugin) : ILogger {
    override fun e(tag: String, msg: String) {
        super.e(tag, msg)
        // Launching on MainScope means the logging thread does not wait for Dart; the plain
        // overloads pass null as the trace.
        MainScope().launch { localLogAction("e", tag, msg, null, plugin) }
    }

    override fun i(tag: String, msg: String) {
        super.i(tag, msg)
        MainScope().launch { localLogAction("i", tag, msg, null, plugin) }
    }

    override fun w(tag: String, msg: String) {
        super.w(tag, msg)
        MainScope().launch { localLogAction("w", tag, msg, null, plugin) }
    }

    override fun e(tag: String, msg: String?, e: Throwable) {
        super.e(tag, msg, e)
        // The Throwable overload turns the full stack trace into text (the exception line, then
        // each "at ..." frame) and passes it as the fourth argument.
        var stackTrace = ""
        if (e != null) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            stackTrace = sw.toString()
        }
        MainScope().launch { localLogAction("e", tag, msg, stackTrace, plugin) }
    }
}
