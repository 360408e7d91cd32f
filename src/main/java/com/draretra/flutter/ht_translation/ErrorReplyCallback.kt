/*
 * Acts as the error callback for one request: it drops the plugin's session if this request still
 * owns it, then replies with an error at most once.
 */
package com.draretra.flutter.ht_translation

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 清理当前会话，并只回复一次错误给 Flutter 侧
 */
internal class ErrorReplyCallback(
    private val plugin: HtTranslationPlugin,
    private val requestId: String,
    private val completed: AtomicBoolean,
    private val result: MethodChannel.Result
) : (String) -> Unit {
    override fun invoke(error: String) {
        // A session started by another request is left running.
        if (plugin.sessionId == requestId) {
            plugin.assessmentSession = null
            plugin.sessionId = null
        }
        // The completed flag may be shared with other paths; only the first one to flip it
        // replies, because a Result answers once.
        if (completed.compareAndSet(false, true)) {
            MainScope().launch {
                result.error("ERROR", error, null)
            }
        }
    }
}
