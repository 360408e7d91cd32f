/*
 * Parses a point message from the campaign page's JavaScript, can report load timings to the
 * server, and then hands the parsed values to the registered point listener on the main thread.
 * postMessage reads the fields in a fixed order. A missing key or invalid JSON leaves that field
 * and every later one at its default, so position stays 0. A position of 999 builds a timing
 * report from the campaign activity's load timestamps and the CampaignSettings values, and sends
 * it with sendPostRequest on an IO coroutine. At any position, a registered point listener then
 * receives the title, language, URL, user and position.
 */
package campaign.bridge

import ai.velvatro.sdk.CampaignSettings
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import ai.velvatro.sdk.network.ResponseCallback
import androidx.work.K_2
import api.ApiUrls
import app.listener.ListenerPointProperties
import app.flutter.ListenerCallbackRunner
import ranges.ServerEnvironment
import app.util.VelvaTroUtils
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the messages posted by the campaign page's point listener JavaScript interface.
 */
class PointListenerBridge {

    /**
     * Read once into a local at the start of postMessage. It must be a non-null
     * CampaignWebviewActivity when position is 999 or a point listener is registered, since it is
     * cast and dereferenced there.
     */
    var campaignActivity: CampaignWebviewActivity? = null

    /**
     * The annotation declares JSONException for Java callers; errors while parsing the message
     * itself are caught below and only logged.
     */
    @Throws(JSONException::class)
    @JavascriptInterface
    fun postMessage(message: String) {
        val activity = campaignActivity

        var campaignId = ""
        var campaignTitle = ""
        var campaignLang = ""
        var campaignUrl = ""
        var user = ""
        var position = 0
        // position is read last, so any earlier missing key also leaves it at 0 and no report is
        // sent. getInt accepts a numeric string such as "999" as well.
        try {
            val jsQueryParams = JSONObject(message)
            campaignId =
                if (jsQueryParams.has("campaign_id")) jsQueryParams.getString("campaign_id") else ""
            campaignTitle = jsQueryParams.getString("campaign_title")
            campaignLang = jsQueryParams.getString("campaign_lang")
            campaignUrl = jsQueryParams.getString("campaign_url")
            user = jsQueryParams.getString("user")
            position = jsQueryParams.getInt("position")

        } catch (e: JSONException) {
            VelvaTroUtils.logWarning("Parsing point listener content is occurs exception." + e.message)
        }

        // Position 999 reports the campaign's load timings to the server
        if (position == 999) {
            val campaign = activity as CampaignWebviewActivity
            // Both timestamps must be non-zero before anything is reported. Example: load start
            // 1000, static end 1400 and a current time of 2500 give static_used_time 400 and
            // render_used_time 1500.
            if (campaign.getLoadStartTime() != 0L && campaign.getStaticLoadEndTime() != 0L) {
                val staticTime = campaign.getStaticLoadEndTime() - campaign.getLoadStartTime()
                val renderTime = System.currentTimeMillis() - campaign.getLoadStartTime()

                val reportUrl = ApiUrls.campaignReportUrl
                // The hash comes from the activity's getCampaignId, not from the campaign_id
                // parsed from the message.
                val campaignHash = campaign.getCampaignId()
                val bodyParams = JSONObject()
                bodyParams.put("project_id", ServerEnvironment.projectId)
                bodyParams.put("campaign_hash", campaignHash)
                bodyParams.put("static_used_time", staticTime)
                bodyParams.put("render_used_time", renderTime)
                bodyParams.put("user_id", VelvaTro.getUserId())
                bodyParams.put("session_id", K_2.C())
                // The CampaignSettings values are sent as they stand at the moment of reporting.
                bodyParams.put("campaign_event_callback", CampaignSettings.campaignEventCallback)
                bodyParams.put("campaign_login_callback", CampaignSettings.campaignLoginCallback)
                bodyParams.put("campaign_redirect_callback", CampaignSettings.campaignRedirectCallback)
                bodyParams.put("campaign_set_delay", CampaignSettings.campaignSetDelay)
                bodyParams.put("campaign_social_click_callback", CampaignSettings.campaignSocialClickCallback)
                bodyParams.put("navigation_bar_type", CampaignSettings.navigationBarType)
                bodyParams.put("campaign_load_url", CampaignSettings.campaignLoadUrl)
                bodyParams.put("os", "Android")

                // The request is launched on Dispatchers.IO, so postMessage returns without
                // waiting for it. Without a VelvaTro instance the report is dropped and only a
                // verbose log is written.
                val reportCallback = ResponseCallback()
                val velvaTro = VelvaTro.instance
                if (velvaTro == null) {
                    VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        velvaTro.sendPostRequest(reportUrl, bodyParams, reportCallback)
                    }
                }
            }
        }

        // The empty defaults below are overwritten at once by the parsed values, which are
        // themselves empty strings when parsing failed.
        val pointProperties = ListenerPointProperties()
        pointProperties.campaignTitle = ""
        pointProperties.campaignLang = ""
        pointProperties.campaignUrl = ""
        pointProperties.user = ""

        pointProperties.campaignTitle = campaignTitle
        pointProperties.campaignLang = campaignLang
        pointProperties.campaignUrl = campaignUrl
        pointProperties.user = user
        pointProperties.position = position

        // This runs for every position, including 999, after any report has been launched. The
        // last runner argument is 1, where the event bridge passes 0.
        VelvaTro.pointListener?.let {
            val params = mapOf<String, Any?>(
                "campaignTitle" to pointProperties.campaignTitle,
                "campaignLang" to pointProperties.campaignLang,
                "campaignUrl" to pointProperties.campaignUrl,
                "user" to pointProperties.user,
                "position" to pointProperties.position
            )
            Handler(Looper.getMainLooper()).post(
                ListenerCallbackRunner(it.plugin, activity!!, it.secondaryPlugin, params, 1)
            )
        }
    }
}
