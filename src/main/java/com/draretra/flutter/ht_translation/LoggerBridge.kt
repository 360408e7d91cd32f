package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.log.ILogger
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Each level goes to the ILogger default first, then forwards level, tag and message through
 * sendEvent.
 */
class LoggerBridge(private val plugin: HtTranslationPlugin) : ILogger {
    override fun e(tag: String, msg: String) {
        super.e(tag, msg)
        HtTranslationPlugin.sendEvent(plugin, "e", tag, msg, null)
    }

    override fun i(tag: String, msg: String) {
        super.i(tag, msg)
        HtTranslationPlugin.sendEvent(plugin, "i", tag, msg, null)
    }

    override fun w(tag: String, msg: String) {
        super.w(tag, msg)
        HtTranslationPlugin.sendEvent(plugin, "w", tag, msg, null)
    }

    override fun e(tag: String, msg: String?, e: Throwable) {
        super.e(tag, msg, e)
        // The stack trace text is the fifth sendEvent argument; the other levels pass null there.
        var stackTrace = ""
        if (e != null) {
            val sw = StringWriter()
            e.printStackTrace(PrintWriter(sw))
            stackTrace = sw.toString()
        }
        HtTranslationPlugin.sendEvent(plugin, "e", tag, msg, stackTrace)
    }
}
