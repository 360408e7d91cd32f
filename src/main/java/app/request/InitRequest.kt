/*
 * Builds the install or open request sent at startup. Its PostData body carries the project,
 * request id, timestamp, SDK version, user, language, device and session data. The secondary
 * constructor picks the event from variant and fills the body, and getPost hands that body to
 * ServerRequest. On success, assistance events are queued on the shared SdkState.eventQueue and
 * may be processed, then the callback gets the settings, and then CampaignLauncher handles the
 * response with false. On failure only the callback is told.
 */
package app.request

import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.LinkEvent
import ai.velvatro.sdk.request.ServerRequest
import ai.velvatro.sdk.request.assistance.AssistanceEvent
import ai.velvatro.sdk.request.assistance.AssistanceHelper
import android.content.Context
import app.environment.ServerEnvironment
import app.flutter.CampaignResponseHandler
import app.util.VelvaTroUtils
import campaign.bridge.CampaignLauncher
import device.DeviceInfo
import mediautil.ConnectivityMonitor
import org.json.JSONException
import org.json.JSONObject
import response.CampaignResponse
import java.util.UUID
import velvatro.events.CampaignResponseCallback

class InitRequest(
    context: Context,
    val eventName: String,
    firstLaunch: Boolean
) : ServerRequest(context) {

    val postData: PostData = PostData()
    /**
     * This is the inverse of the firstLaunch argument, so true means the app has launched before.
     */
    val notFirstLaunch: Boolean = !firstLaunch
    // 1 sends an open event, anything else an install event
    var variant: Int = 0

    constructor(context: Context, callback: CampaignResponseCallback?, firstLaunch: Boolean, variant: Int)
        : this(context, if (variant == 1) LinkEvent.OPEN.value() else LinkEvent.INSTALL.value(), firstLaunch) {
        // Only this constructor calls fillPostData. An object built through the primary
        // constructor alone keeps postData as created and leaves params unassigned.
        this.variant = variant
        val params = JSONObject()
        fillPostData(params)
        this.callback = callback
    }

    override fun getPost(): PostData {
        return postData
    }

    override fun onFailure(statusCode: Int, errorMessage: String) {
        when (variant) {
            0 -> {
                // Both branches report failure only through the callback, as
                // {"code":statusCode,"message":errorMessage}. Nothing is queued and SdkState is
                // left unchanged.
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
            else -> {
                val callback = callback
                callback ?: return
                callback.onCampaignResponse(CampaignResponse(JSONObject().put("code", statusCode).put("message", errorMessage)))
            }
        }
    }

    override fun onSuccess(response: ConnectivityMonitor) {
        when (variant) {
            0 -> {
                // Only variant 0 sets SdkState.state to 1. The other branch does everything else
                // the same way.
                SdkState.state = 1
                val eventQueue = SdkState.eventQueue
                val runCallbackEvent = JSONObject()
                runCallbackEvent.put("event", AssistanceEvent.RUN_CALLBACK_FUNC.value())
                // The time is in seconds, so 12345678 ms gives 12345, while fillPostData stores
                // its timestamp in milliseconds.
                runCallbackEvent.put("time", System.currentTimeMillis() / 1000)
                eventQueue.put(runCallbackEvent)
                // With status 1, MATCH_LINK is queued after RUN_CALLBACK_FUNC only when url is
                // non-null and non-empty, and AssistanceHelper.process() is then called. Any other
                // status leaves the RUN_CALLBACK_FUNC entry queued without calling process here.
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
                // This runs after the callback, so the callback sees the settings before
                // CampaignLauncher acts on the response.
                CampaignLauncher.instance.handleResponse(response, false)
            }
            else -> {
                val eventQueue = SdkState.eventQueue
                val runCallbackEvent = JSONObject()
                runCallbackEvent.put("event", AssistanceEvent.RUN_CALLBACK_FUNC.value())
                runCallbackEvent.put("time", System.currentTimeMillis() / 1000)
                eventQueue.put(runCallbackEvent)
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
                CampaignLauncher.instance.handleResponse(response, false)
            }
        }
    }

    fun fillPostData(params: JSONObject) {
        try {
            val projectId = ServerEnvironment.projectId
            // Each value is written twice, once to a PostData field and once as a JSON key on the
            // same object.
            postData.projectId = projectId
            postData.put("project", projectId)
            // A new random UUID is made each time a body is filled, so each body carries its own
            // request_id.
            val requestId = UUID.randomUUID().toString()
            postData.requestID = requestId
            postData.put("request_id", requestId)
            postData.timestamp = System.currentTimeMillis()
            postData.put("timestamp", postData.timestamp)
            postData.putSdkVersion(ServerEnvironment.sdkVersion)
            postData.put("event", eventName)
            val userData = JSONObject()
            val instanceHolder = VelvaTro.instanceHolder
            // When the instance or its config is null, user_data is sent as an empty object rather
            // than left out. The same holds for android and session below.
            instanceHolder.getInstance()?.config?.putUserData(userData)
            postData.put("user_data", userData)
            val eventData = JSONObject()
            eventData.put("click_link_id", "")
            eventData.put("language", SdkConfig.language)
            postData.put("event_data", eventData)
            val extData = JSONObject()
            val androidData = JSONObject()
            instanceHolder.getInstance()?.config?.putAndroidData(androidData)
            extData.put("android", androidData)
            val sessionData = JSONObject()
            if (instanceHolder.getInstance()?.config != null) {
                DeviceInfo.putSessionData(sessionData)
            }
            extData.put("session", sessionData)
            postData.put("ext_data", extData)
        } catch (e: JSONException) {
            // A JSONException stops filling at the failing put and logs a warning. Execution still
            // reaches the params assignment, so the request goes out with whatever keys were set
            // before the error.
            VelvaTroUtils.logWarning("Initialize request data raise exception on session " + e.message)
        }
        this.params = postData
    }
}
