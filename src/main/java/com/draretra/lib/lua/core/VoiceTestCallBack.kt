/*
 * Turns the end of a pronunciation assessment into one JSON string for the caller, and supplies a
 * fresh speech token on request. A success wraps the assessment text in the shared result JSON,
 * while a failure carries only its code and message. Either way a usage track with engine,
 * scenario, outcome and rounded assessment time is attached before the callback fires, so the
 * caller gets exactly one string per completion.
 */
package com.draretra.lib.lua.core

import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.azure.msstt.STTCallBack
import com.draretra.lib.lua.entity.TransAzureConfig
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.utils.TrackConstants
import com.draretra.lib.lua.utils.TransUtil
import kotlin.math.roundToInt
import org.json.JSONObject

internal class VoiceTestCallBack(
        private val startTime: Long,
        private val serviceScenario: String,
        private val callback: (String) -> Unit
) : STTCallBack {
    override fun onComplete(result: TranslateResponse) {
        val duration = System.currentTimeMillis() - startTime
        // A failed assessment (no speech, no token, a cancel) gives its code and message.
        val json = if (result.code != 0) JSONObject().put("code", result.code).put("message", result.errorMessage)
        else LuaCoreUtils.obtainResultJson {
            it.put("text", result.assessmentStr)
        }
        // The engine defaults to bing_app when the response names none, and success is recorded
        // only for code 0.
        json.put("track", TransUtil.createTrackFromResponse(
                result.engine ?: "bing_app",
                TrackConstants.ServiceProviderUsageServiceName.STT,
                TrackConstants.ServiceProviderUsageServiceChargeType.duration,
                serviceScenario,
                "",
                result.code == 0,
                result.code,
                result.assessmentTime.roundToInt()
        ))
        callback.invoke(json.toString())
    }

    /** A speech token and region from the backend's STS answer, or null without one. */
    override fun onRenewToken(): TransAzureConfig? {
        val sts = TranslateControl.obtainAzureEndPoint() ?: return null
        // Missing token or region fields become empty strings rather than null.
        return TransAzureConfig().apply { token = sts.token ?: ""; region = sts.region ?: "" }
    }

}
