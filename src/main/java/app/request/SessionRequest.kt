/*
 * Sends a request to the path given to BaseRequest and reacts to the answer in one of several ways
 * chosen by variant. Every onFailure branch first calls BaseRequest's onFailure. After that,
 * variant 1 clears VelvaTro.pendingCampaignUrl, and every other value forwards the status code and
 * message to the callback. On success, variants 0, 2, 3 and 4 only forward the settings. Variant 1
 * also hands the response to CampaignLauncher with true and clears the pending URL. Any other
 * value runs the same assistance-event flow as InitRequest.
 */
package app.request

import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.BaseRequest
import ai.velvatro.sdk.request.assistance.AssistanceEvent
import ai.velvatro.sdk.request.assistance.AssistanceHelper
import android.content.Context
import app.flutter.CampaignResponseHandler
import campaign.bridge.CampaignLauncher
import mediautil.ConnectivityMonitor
import org.json.JSONObject
import response.CampaignResponse

// variant selects which of the merged request behaviours this instance runs
class SessionRequest(context: Context, requestPath: String, val variant: Int) : BaseRequest(context, requestPath) {

    override fun onFailure(statusCode: Int, errorMessage: String) {
        when (variant) {
            0 -> {
                super.onFailure(statusCode, errorMessage)
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            1 -> {
                super.onFailure(statusCode, errorMessage)
                // Variant 1 does not notify the callback on failure, and only drops the pending
                // campaign URL.
                VelvaTro.pendingCampaignUrl = ""
            }
            2 -> {
                super.onFailure(statusCode, errorMessage)
                val callback = callback
                callback ?: return
                // For example, statusCode 401 with message "denied" reaches the callback as
                // {"code":401,"message":"denied"}.
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            3 -> {
                super.onFailure(statusCode, errorMessage)
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            4 -> {
                super.onFailure(statusCode, errorMessage)
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            else -> {
                super.onFailure(statusCode, errorMessage)
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
        }
    }

    override fun onSuccess(response: ConnectivityMonitor) {
        when (variant) {
            0 -> {
                // No success branch calls super.onSuccess. With no callback set, variants 0, 2, 3
                // and 4 do nothing on success.
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
            1 -> {
                val callback = callback
                if (callback != null) {
                    callback.onCampaignResponse(response.getSettings())
                }
                // This is the only shown CampaignLauncher call that passes true. It runs whether
                // or not a callback is set.
                CampaignLauncher.instance.handleResponse(response, true)
                // The URL is cleared after handling on success, as on failure, so it does not
                // outlive this request.
                VelvaTro.pendingCampaignUrl = ""
            }
            2 -> {
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
            3 -> {
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
            4 -> {
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(response.getSettings())
            }
            else -> {
                // This branch is reached for 5, -1 or any other value outside 0 to 4.
                val eventQueue = SdkState.eventQueue
                val runCallbackEvent = JSONObject()
                runCallbackEvent.put("event", AssistanceEvent.RUN_CALLBACK_FUNC.value())
                runCallbackEvent.put("time", System.currentTimeMillis() / 1000)
                eventQueue.put(runCallbackEvent)
                // MATCH_LINK is queued only when status is 1 and url is non-empty. For example,
                // status 1 with url "" queues just RUN_CALLBACK_FUNC but still calls
                // AssistanceHelper.process().
                if (response.getSettings().status == 1) {
                    if ((response.getSettings().url ?: "").length > 0) {
                        val matchLinkEvent = JSONObject()
                        matchLinkEvent.put("event", AssistanceEvent.MATCH_LINK.value())
                        matchLinkEvent.put("time", System.currentTimeMillis() / 1000)
                        eventQueue.put(matchLinkEvent)
                    }
                    AssistanceHelper.process()
                }
                val callback = callback
                if (callback != null) {
                    callback.onCampaignResponse(response.getSettings())
                }
                // This passes false, as InitRequest does, unlike the true passed by variant 1.
                CampaignLauncher.instance.handleResponse(response, false)
            }
        }
    }
}
