/*
 * Parses a JSON message from the campaign page's JavaScript and hands four of its values to the
 * registered event listener on the main thread. postMessage reads the fields in a fixed order, and
 * a parse failure is only logged. It then sets VelvaTro.isCampaignEventReceived. If an event
 * listener exists, it posts a ListenerCallbackRunner carrying the arguments, scheme, campaignUrl
 * and additionalParam values together with the campaign activity.
 */
package campaign.bridge

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.flutter.ListenerCallbackRunner
import com.google.firebase.messaging.s_2
import app.util.VelvaTroUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the messages posted by the campaign page's event listener JavaScript interface.
 */
class ListenerEventBridge {
    /**
     * Must be non-null whenever postMessage runs with an event listener registered, because it is
     * dereferenced there with !!.
     */
    var campaignActivity: CampaignWebviewActivity? = null

    /**
     * Android calls JavascriptInterface methods on a WebView background thread, so the listener
     * work below is handed to the main looper.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        var campaignId = ""
        var campaignTitle = ""
        var campaignLang = ""
        var user = ""
        var arguments = ""
        var scheme = ""
        var campaignUrl = ""
        var additionalParam = ""

        // getString throws on a missing key, so parsing stops there. For example, a message
        // lacking "scheme" still yields arguments but leaves scheme, campaignUrl and
        // additionalParam empty. Only campaign_id is checked with has first.
        try {
            val jsQueryParams = JSONObject(message)
            campaignId =
                if (jsQueryParams.has("campaign_id")) jsQueryParams.getString("campaign_id") else ""
            campaignTitle = jsQueryParams.getString("campaign_title")
            campaignLang = jsQueryParams.getString("campaign_lang")
            user = jsQueryParams.getString("user")
            arguments = jsQueryParams.getString("arguments")
            scheme = jsQueryParams.getString("scheme")
            campaignUrl = jsQueryParams.getString("campaignUrl")
            additionalParam = jsQueryParams.getString("additionalParam")

        } catch (e: JSONException) {
            VelvaTroUtils.logWarning("Parsing event listener content is occurs exception." + e.message)
        }

        // The flag is set even when parsing failed, so any posted message counts as a received
        // event.
        VelvaTro.isCampaignEventReceived = true
        val eventProperties = s_2(16, false)
        eventProperties.e = ""
        eventProperties.b = ""
        eventProperties.c = ""
        eventProperties.d = ""

        eventProperties.b = arguments
        eventProperties.c = scheme
        eventProperties.d = campaignUrl
        eventProperties.e = additionalParam

        VelvaTro.eventListener?.let {
            val activity = campaignActivity!!
            val params = mapOf<String, Any?>(
                "arguments" to eventProperties.b,
                "scheme" to eventProperties.c,
                "campaignUrl" to eventProperties.d,
                "additionalParam" to eventProperties.e
            )
            // Posting defers the callback to the main thread; the last argument is 0, where the
            // point bridge passes 1.
            Handler(Looper.getMainLooper()).post(
                ListenerCallbackRunner(it.plugin, activity, it.secondaryPlugin, params, 0)
            )
        }
    }
}
