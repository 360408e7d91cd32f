/*
 * Entry point the plugin calls for translation, transliteration, text to speech, speech to text
 * and pronunciation assessment. Each do* call passes a fetch lambda and a result builder to job.
 * job runs the fetch on the IO dispatcher and turns the response into success or error JSON with a
 * usage track attached. The typed wrappers parse that JSON into a TranslationResult. Assessment
 * calls first obtain an STS token and build a MicroPronAssessment from it. initApp must run before
 * obtainApp returns anything but null.
 */
package com.draretra.lib.lua.core

import android.app.Application
import android.content.Context
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.azure.assessment.MicroPronAssessment
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.utils.TrackConstants.ServiceProviderUsageServiceChargeType
import com.draretra.lib.lua.utils.TrackConstants.ServiceProviderUsageServiceName
import com.draretra.lib.lua.utils.TransUtil
import java.io.InputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** What one job hands back to the plugin: errorCode 0 with data, or an error code and message. */
class TranslationResult(val errorCode: Int, val errorMessage: String?, val data: TranslationData?)

/** The text of a text job, or the audio path of a speech job. */
class TranslationData(val text: String? = null, val path: String? = null, val VisemeFaces: List<Any>? = null)

/**
 * The library's API. The do* calls give a job's result as JSON (`{"code":0,"data":{...},"track":{...}}`
 * or `{"code":<error>,"message":...}`); the typed calls the plugin makes read those.
 */
object TranslationApi {
    /**
     * Null until initApp is called; a later call replaces it.
     */
    private var app: Application? = null

    fun initApp(application: Application) {
        app = application
    }

    fun obtainApp(): Context? = app

    /** Boots the engine from the backend luaSetup names. */
    suspend fun askConfig() = TranslateControl.boot()

    suspend fun obtainLanguage(text: String, scene: String): String? =
        com.draretra.lib.lua.core.obtainLanguage(TranslateControl, text, scene)

    suspend fun doTranslate(text: String, source: String?, targetLang: String, serviceScenario: String = "Unknown"): String =
        job(ServiceProviderUsageServiceName.TRANSLATE, ServiceProviderUsageServiceChargeType.character, serviceScenario, text,
            { fetchTranslateResponse(TranslateControl, text, source, targetLang, System.currentTimeMillis(), false) }) {
            // A null source is reported as "auto" in the result JSON.
            TranslateJsonBuilder(text, it, source ?: "auto", targetLang)
        }

    suspend fun doTransliteration(text: String, serviceScenario: String): String {
        // The run lambda sets this and the builder lambda reads it. job always runs run first, so
        // the builder sees the detected language.
        var language = ""
        return job(ServiceProviderUsageServiceName.TRANSLITERATE, ServiceProviderUsageServiceChargeType.character, serviceScenario, text, {
            language = obtainLanguageType(text, TranslateControl)
            fetchTransliterationResponse(TranslateControl, text, language)
        }) { TransliterationJsonBuilder(text, language, it) }
    }

    suspend fun doTextToSpeech(text: String, targetLanguage: String, serviceScenario: String, voiceName: String?, voiceRate: Double, engine: String): String =
        job(ServiceProviderUsageServiceName.TTS, ServiceProviderUsageServiceChargeType.character, serviceScenario, text,
            { fetchTextToSpeechResponse(targetLanguage, text, TranslateControl, voiceName, voiceRate, engine) }) {
            TextToSpeechJsonBuilder(text, it, targetLanguage)
        }

    /**
     * The track's text is empty, and the duration is passed both to the fetch and to the track,
     * which is charged by duration.
     */
    suspend fun doSpeakToText(audioPath: String, targetLang: String, duration: Int, serviceScenario: String): String =
        job(ServiceProviderUsageServiceName.STT, ServiceProviderUsageServiceChargeType.duration, serviceScenario, "",
            { sttByLuaResponse(audioPath, TranslateControl, targetLang, duration) }, duration) { SpeakToTextJsonBuilder(it) }

    suspend fun doVoiceTestRecognizerByStream(text: String, targetLang: String, inputStream: InputStream, serviceScenario: String, startTime: Long, callback: (String) -> Unit) =
        com.draretra.lib.lua.core.doVoiceTestRecognizerByStream(text, targetLang, inputStream, startTime, serviceScenario, callback)

    suspend fun startMicroAssessment(text: String, targetLang: String, serviceScenario: String, callback: (String) -> Unit, onFirstFrame: () -> Unit): MicroPronAssessment? =
        com.draretra.lib.lua.core.startMicroAssessment(requestMicroAssessmentSts(), callback, targetLang, text, serviceScenario, onFirstFrame)

    /** Makes the assessment for the plugin to start, or null without an STS token. */
    suspend fun startMicroAssessment(text: String?, targetLang: String, serviceScenario: String, callback: (MicroPronAssessment?) -> Unit) {
        // Only the token request goes to the IO dispatcher. The callback runs back in the caller's
        // context and receives null when there is no token.
        val sts = withContext(Dispatchers.IO) { requestMicroAssessmentSts() }
        callback(sts?.let { MicroPronAssessment(it.token, it.region, targetLang).apply { referenceText = text } })
    }

    fun stopMicroAssessment(assessment: MicroPronAssessment?) {
        assessment?.stopRecognizer()
    }

    /**
     * No source language is passed, so doTranslate records it as "auto".
     */
    suspend fun translate(text: String, targetLang: String, serviceScenario: String): TranslationResult =
        typed(doTranslate(text, null, targetLang, serviceScenario)) { TranslationData(text = it.optString("target")) }

    /**
     * Reads the result under the field name "yinyi" as it stands.
     */
    suspend fun transliterate(text: String, serviceScenario: String): TranslationResult =
        typed(doTransliteration(text, serviceScenario)) { TranslationData(text = it.optString("yinyi")) }

    suspend fun tts(text: String, targetLang: String, serviceScenario: String, voiceName: String?, voiceRate: Double, engine: String): TranslationResult =
        typed(doTextToSpeech(text, targetLang, serviceScenario, voiceName, voiceRate, engine)) { TranslationData(path = it.optString("audio")) }

    suspend fun stt(audioPath: String, targetLang: String, duration: Int, serviceScenario: String): TranslationResult =
        typed(doSpeakToText(audioPath, targetLang, duration, serviceScenario)) { TranslationData(text = it.optString("text")) }

    suspend fun voiceTestRecognizer(voicePath: String, text: String, targetLang: String, serviceScenario: String): TranslationResult {
        val json = CompletableDeferred<String>()
        // runVoiceTestRecognizer reports through a callback; the deferred turns that callback into
        // a value that await below suspends on.
        withContext(Dispatchers.IO) { runVoiceTestRecognizer(text, targetLang, voicePath, serviceScenario) { json.complete(it) } }
        return typed(json.await()) { TranslationData(path = it.optString("text")) }
    }

    /** Runs one job and gives its result JSON with its usage track (also sent to the track listener). */
    private suspend fun job(
        serviceName: String, chargeType: String, serviceScenario: String, text: String,
        run: suspend () -> TranslateResponse, duration: Int = 0, builder: (TranslateResponse) -> (JSONObject) -> Unit
    ): String = withContext(Dispatchers.IO) {
        val response = run()
        // A response counts as failed when it has an error message or a non-zero code. For
        // example, code 0 with the message "timeout" is failed.
        val failed = response.errorMessage != null || response.code != 0
        // That example then reports code -1, so a failure never carries code 0. Code 403 with no
        // message keeps 403, and the message becomes "error".
        val code = if (failed && response.code == 0) -1 else response.code
        val json = if (failed) JSONObject().put("code", code).put("message", response.errorMessage ?: "error")
        else LuaCoreUtils.obtainResultJson(builder(response))
        // The track records success as the inverse of failed and carries the same code, so it
        // matches the JSON's code.
        json.put("track", TransUtil.createTrackFromResponse(response.engine ?: "", serviceName, chargeType, serviceScenario, text, !failed, code, duration))
        json.toString()
    }

    private fun typed(json: String, data: (JSONObject) -> TranslationData): TranslationResult {
        val result = JSONObject(json)
        // A missing code reads as 0, so such JSON is treated as a success.
        val code = result.optInt("code")
        // Missing data becomes an empty object, so the field readers get "" rather than failing.
        // For example, {"code":0} gives TranslationData(text = "").
        return if (code == 0) TranslationResult(0, null, data(result.optJSONObject("data") ?: JSONObject()))
        else TranslationResult(code, result.optString("message"), null)
    }
}
