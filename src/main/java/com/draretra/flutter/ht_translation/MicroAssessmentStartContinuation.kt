/*
 * Starts a micro assessment and stores the returned handle on the plugin, wiring the Flutter
 * result into the assessment callback and a channel action for the first frame.
 */
package com.draretra.flutter.ht_translation

import com.draretra.lib.lua.core.TranslationApi

import io.flutter.plugin.common.MethodChannel

suspend fun microAssessmentStartContinuation(
    plugin: HtTranslationPlugin,
    text: String,
    targetLang: String,
    serviceScenario: String,
    result: MethodChannel.Result
) {
    val assessmentResultCallback = VoiceTestResultCallback(result, 1)
    val onFirstFrame = ChannelAction(plugin, 1)

    // This replaces any assessment the plugin already holds; the Flutter result is not answered
    // here but handed to the callback.
    plugin.assessment = TranslationApi.startMicroAssessment(
        text,
        targetLang,
        serviceScenario,
        assessmentResultCallback,
        onFirstFrame
    )
}
