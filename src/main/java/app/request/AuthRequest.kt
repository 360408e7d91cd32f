/*
 * Builds login and register requests on top of BaseRequest. When the server answers, it opens the
 * campaign webview and then passes the outcome to an optional callback. Each constructor fixes
 * variant and the request body, and onSuccess and onFailure switch on variant to pick a webview
 * helper. Both helpers read VelvaTro.campaignUrl and write VelvaTro.activeCampaignUrl, so the
 * webview opens only if that shared URL is non-empty when the response arrives.
 */
package app.request

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import ai.velvatro.sdk.request.BaseRequest
import ai.velvatro.sdk.request.LinkEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.environment.ServerEnvironment
import app.flutter.CampaignResponseHandler
import mediautil.ConnectivityMonitor
import org.json.JSONObject
import response.CampaignResponse
import velvatro.events.CampaignResponseCallback

class AuthRequest : BaseRequest {
    val activity: Activity
    // 0 for login, 1 for register
    val variant: Int

    constructor(context: Context, callback: CampaignResponseCallback?, activity: Activity) : super(context, LinkEvent.REGISTER.value()) {
        variant = 1
        requiresSession = true
        // Register sends an empty JSON body, while the login constructor below sends the user id.
        fillRequestData(JSONObject())
        this.activity = activity
        this.callback = callback
    }

    constructor(context: Context, callback: CampaignResponseCallback?, activity: Activity, userId: String) : super(context, LinkEvent.LOGIN.value()) {
        variant = 0
        requiresSession = true
        // The body becomes {"user_data":{"user_id":userId}}, so userId "u42" gives
        // {"user_data":{"user_id":"u42"}}.
        fillRequestData(JSONObject().put("user_data", JSONObject().put("user_id", userId)))
        this.callback = callback
        this.activity = activity
    }

    override fun onFailure(statusCode: Int, errorMessage: String) {
        when (variant) {
            0 -> {
                super.onFailure(statusCode, errorMessage)
                openCampaignWebview()
                // Copying to a local lets the null check smart-cast. A failure with code 404 and
                // message "missing" reaches the callback as {"code":404,"message":"missing"},
                // after the webview has been started.
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            else -> {
                super.onFailure(statusCode, errorMessage)
                openCampaignWebviewAlt()
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
        }
    }

    override fun onSuccess(response: ConnectivityMonitor) {
        when (variant) {
            0 -> {
                // The webview is opened on success as well as on failure, and always before the
                // callback runs.
                openCampaignWebview()
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
            else -> {
                openCampaignWebviewAlt()
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
        }
    }

    fun openCampaignWebview() {
        // isEmpty treats null and "" alike, so with no URL nothing starts and activeCampaignUrl
        // keeps its previous value.
        if (!TextUtils.isEmpty(VelvaTro.campaignUrl)) {
            val intent = Intent(activity, CampaignWebviewActivity::class.java)
            intent.putExtra(ServerEnvironment.campaignUrlExtra, VelvaTro.campaignUrl)
            VelvaTro.activeCampaignUrl = VelvaTro.campaignUrl
            // setFlags replaces every flag on the intent. With CLEAR_TOP, if
            // CampaignWebviewActivity is already in the task, the activities above it are closed
            // instead of a second copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    fun openCampaignWebviewAlt() {
        // This runs the same steps as openCampaignWebview and is the one used by register (variant
        // 1).
        if (!TextUtils.isEmpty(VelvaTro.campaignUrl)) {
            val intent = Intent(activity, CampaignWebviewActivity::class.java)
            intent.putExtra(ServerEnvironment.campaignUrlExtra, VelvaTro.campaignUrl)
            VelvaTro.activeCampaignUrl = VelvaTro.campaignUrl
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }
}
