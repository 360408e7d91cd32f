/*
 * Suspends until TranslationApi.askConfig finishes, so coroutine callers can await it.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.core.TranslationApi

suspend fun askConfigCoroutine() {
    TranslationApi.askConfig()
}
