/*
 * Posts requestBody to url through HttpClient and turns the reply into a CampaignInfo for a
 * CampaignCallback. The request, state and settings-code checks run in the same order as in
 * CreateLinkLambda, but failures reach onError with a message only and no code. The callback is
 * nullable, so when it is absent, results and errors are dropped. The nested CampaignKey enum and
 * its companion aliases name the reply fields that carry campaign URLs.
 */
package ai.velvatro.sdk.request

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.network.HttpClient
import app.util.VelvaTroUtils
import mediautil.ConnectivityMonitor
import campaigns.CampaignCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import status.ResponseCode
import json.JsonUtils
import model.CampaignInfo

class FetchCampaignLambda(
    private val velvaTro: VelvaTro?,
    private val url: String,
    private val requestBody: JSONObject?,
    private val callback: CampaignCallback?
) {
    fun run() {
        // Without a VelvaTro or its device info, no request is sent and this is treated as a null
        // response.
        val response: ConnectivityMonitor? = if (velvaTro != null && velvaTro.httpClient != null) {
            HttpClient.post(url, requestBody)
        } else {
            null
        }

        if (response == null) {
            callback?.onError("Response is null.")
            return
        }

        // Any state other than 200 goes to onError along with response.listeners; the body is not
        // read.
        if (response.state == 200) {
            val responseBody = response.helper as JSONObject?
            if (responseBody == null) {
                callback?.onError("Response body is null.")
            } else {
                // A 200 reply counts as success only when the settings code equals SUCCESS;
                // otherwise only the server message is passed on, or an empty string when it is
                // null.
                if (response.getSettings().code == ResponseCode.SUCCESS.code) {
                    // Keys absent from data leave this object's fields as they were when it was
                    // constructed.
                    val campaignInfo = CampaignInfo()

                    val resp: JSONObject =
                        if (response.helper != null) (response.helper as JSONObject) else JSONObject()
                    // Exceptions are logged and swallowed, so a failure partway through leaves the
                    // later fields unset while onSuccess still receives the partly filled object.
                    try {
                        // A missing or JSON-null "data" skips parsing entirely and delivers an
                        // unfilled CampaignInfo.
                        if (!resp.isNull("data")) {
                            val jsonData: JSONObject = resp.getJSONObject("data")
                            if (jsonData.has("campaign_id")) {
                                campaignInfo.campaignId =
                                    jsonData.getString("campaign_id")
                            }
                            if (jsonData.has("title")) {
                                campaignInfo.title =
                                    jsonData.getString("title")
                            }
                            if (jsonData.has("langs")) {
                                val jsonArray: JSONArray =
                                    jsonData.getJSONArray("langs")
                            }

                            if (jsonData.has("link")) {
                                val link = jsonData.getString("link")
                            }
                            // start, end and status are read through JsonUtils.getField rather
                            // than a has check, so how a missing key is handled depends on that
                            // helper.
                            campaignInfo.start =
                                JsonUtils.getField("start", jsonData)
                            campaignInfo.end = JsonUtils.getField("end", jsonData)
                            JsonUtils.getField("utm", jsonData)
                            campaignInfo.status =
                                JsonUtils.getField("status", jsonData)
                        }
                    } catch (e: JSONException) {
                        VelvaTroUtils.logWarning("The parser request returns occurred exception." + e.message)
                    } catch (e: Exception) {
                        VelvaTroUtils.logWarning("parser request returns occurred exception." + e.message)
                    }

                    this.callback?.onSuccess(campaignInfo)

                } else {
                    val status = response.getSettings().message
                    this.callback?.onError(status ?: "")
                }
            }
        } else {
            this.callback?.onError("Network request error ${response.listeners}")
        }
    }

    /** The reply fields that carry a campaign URL: the launch campaign, and one found by code. */
    enum class CampaignKey(val key: String) {
        PRECAMPAIGN("pre_campaign_url"), CODECAMPAIGN("code_campaign_url")
    }

    companion object {
        /**
         * Exposes the enum constants as FetchCampaignLambda.PRECAMPAIGN and
         * FetchCampaignLambda.CODECAMPAIGN, so callers can use them without naming CampaignKey.
         */
        val PRECAMPAIGN = CampaignKey.PRECAMPAIGN
        val CODECAMPAIGN = CampaignKey.CODECAMPAIGN
    }
}
