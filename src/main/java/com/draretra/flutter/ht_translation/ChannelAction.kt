/*
 * Runs one of two owner actions: kind 0 launches owner.startEventAction() in a fresh main-thread
 * coroutine, and any other kind calls the owner channel's startRecognize method with no arguments.
 */
package com.draretra.flutter.ht_translation

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChannelAction(
    val owner: HtTranslationPlugin,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> MainScope().launch { owner.startEventAction() }
            else -> owner.channel.invokeMethod("startRecognize", null)
        }
    }
}
