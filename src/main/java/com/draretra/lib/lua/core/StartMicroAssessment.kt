/*
 * Starts a pronunciation assessment from an STS token and region, and reports its outcome to
 * callback as a JSON string. A null sts, or an exception while building or starting the
 * assessment, sends an error JSON with code -1 and makes the function return null. Otherwise the
 * started MicroPronAssessment is returned. The OnAssessmentCallback routes events: readiness runs
 * onFirstFrame on the main dispatcher, errors forward their code and message, and success wraps
 * the result together with usage track data.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.azure.assessment.MicroPronAssessment
import com.draretra.lib.lua.azure.assessment.OnAssessmentCallback
import com.draretra.lib.lua.log.LogUtils
import com.draretra.lib.lua.utils.TrackConstants
import com.draretra.lib.lua.utils.TransUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 开始微软发音评估
 *
 * @param sts STS 数据
 * @param callback 回调
 * @param language 语言
 * @param text 文本
 * @param serviceScenario 服务场景
 * @param onFirstFrame 评估就绪时的回调
 */
internal suspend fun startMicroAssessment(
    sts: StsData?,
    callback: (String) -> Unit,
    language: String,
    text: String,
    serviceScenario: String,
    onFirstFrame: () -> Unit
): MicroPronAssessment? {
    // Without STS data there is no token or region to build the assessment, so the caller gets an
    // error JSON and null rather than an exception.
    if (sts == null) {
        LogUtils.e("TranslationApi", "startMicroAssessment: sts is null")
        callback(
            JSONObject().apply {
                put("code", -1)
                put("message", "sts is null")
            }.toString()
        )
        return null
    }
    // This stays null unless construction and startRecognizer both finish without throwing, so a
    // failed start returns null after the error callback has run.
    var assessment: MicroPronAssessment? = null
    try {
        val pron = MicroPronAssessment(sts.token, sts.region, language)
        LogUtils.i("TranslationApi", "startMicroAssessment: assessment created ${pron.hashCode()}")
        pron.startRecognizer(text, false, object : OnAssessmentCallback {
            override fun onAssessmentReady() {
                LogUtils.i("TranslationApi", "onAssessmentReady")
                // onFirstFrame is posted to the main dispatcher, and its exceptions are only
                // logged, so a failing listener does not escape this callback.
                MainScope().launch(Dispatchers.Main) {
                    try {
                        onFirstFrame()
                    } catch (e: Exception) {
                        LogUtils.e("TranslationApi", "onAssessmentReady: error in callback", e)
                    }
                }

            }

            override fun onError(
                code: Int,
                message: String?,
                voiceData: ByteArray?,
                voicePath: String?,
                duration: Long
            ) {
                LogUtils.e("TranslationApi", "onError code:$code message:$message")
                callback(
                    JSONObject().apply {
                        put("code", code)
                        // A null message becomes an empty string, so the error JSON always carries
                        // a message key.
                        put("message", message ?: "")
                    }.toString()
                )
            }

            override fun onSuccess(
                voiceData: ByteArray,
                voicePath: String?,
                duration: Long,
                assessmentRes: JSONObject,
                serviceDuration: Int
            ) {
                LogUtils.i("TranslationApi", "onSuccess")
                // The assessment result, recording path and duration go into the data object given
                // to the block, and the track entry is then added to the returned JSON.
                val json = LuaCoreUtils.obtainResultJson { data ->
                    data.put("assessment", assessmentRes)
                    data.put("voicePath", voicePath)
                    data.put("duration", duration)
                }
                // Usage is recorded as Azure STT charged by duration, with the serviceDuration
                // reported by the success event.
                json.put(
                    "track", TransUtil.createTrackFromResponse(
                        "azure",
                        TrackConstants.ServiceProviderUsageServiceName.STT,
                        TrackConstants.ServiceProviderUsageServiceChargeType.duration,
                        serviceScenario,
                        "",
                        true,
                        0,
                        serviceDuration
                    )
                )
                callback(
                    json.toString()
                )
            }
        })
        assessment = pron
    } catch (e: Exception) {
        LogUtils.e("TranslationApi", "startMicroAssessment: error creating assessment", e)
        callback(
            JSONObject().apply {
                put("code", -1)
                put("message", "create assessment failed: ${e.message}")
            }.toString()
        )
    }
    return assessment
}
