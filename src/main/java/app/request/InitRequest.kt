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
import app.util2.VelvaTroUtils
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
    val notFirstLaunch: Boolean = !firstLaunch
    // 1 sends an open event, anything else an install event
    var variant: Int = 0

    constructor(context: Context, callback: CampaignResponseCallback?, firstLaunch: Boolean, variant: Int)
        : this(context, if (variant == 1) LinkEvent.OPEN.value() else LinkEvent.INSTALL.value(), firstLaunch) {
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
                SdkState.state = 1
                val eventQueue = SdkState.eventQueue
                val obj = JSONObject()
                obj.put("event", AssistanceEvent.RUN_CALLBACK_FUNC.value())
                obj.put("time", System.currentTimeMillis() / 1000)
                eventQueue.put(obj)
                if (response.getSettings().status == 1) {
                    if ((response.getSettings().url ?: "").length > 0) {
                        val obj2 = JSONObject()
                        obj2.put("event", AssistanceEvent.MATCH_LINK.value())
                        obj2.put("time", System.currentTimeMillis() / 1000)
                        eventQueue.put(obj2)
                    }
                    AssistanceHelper.process()
                }
                val callback = callback
                if (callback != null) {
                    callback.onCampaignResponse(response.getSettings())
                }
                CampaignLauncher.instance.handleResponse(response, false)
            }
            else -> {
                val eventQueue2 = SdkState.eventQueue
                val obj3 = JSONObject()
                obj3.put("event", AssistanceEvent.RUN_CALLBACK_FUNC.value())
                obj3.put("time", System.currentTimeMillis() / 1000)
                eventQueue2.put(obj3)
                if (response.getSettings().status == 1) {
                    if ((response.getSettings().url ?: "").length > 0) {
                        val obj4 = JSONObject()
                        obj4.put("event", AssistanceEvent.MATCH_LINK.value())
                        obj4.put("time", System.currentTimeMillis() / 1000)
                        eventQueue2.put(obj4)
                    }
                    AssistanceHelper.process()
                }
                val callback2 = callback
                if (callback2 != null) {
                    callback2.onCampaignResponse(response.getSettings())
                }
                CampaignLauncher.instance.handleResponse(response, false)
            }
        }
    }

    fun fillPostData(params: JSONObject) {
        val postData = postData
        try {
            val str = ServerEnvironment.projectId
            postData.projectId = str
            postData.put("project", str)
            val str2 = UUID.randomUUID().toString()
            postData.requestID = str2
            postData.put("request_id", str2)
            postData.timestamp = System.currentTimeMillis()
            postData.put("timestamp", postData.timestamp)
            postData.putSdkVersion(ServerEnvironment.sdkVersion)
            postData.put("event", eventName)
            val obj = JSONObject()
            val instanceHolder = VelvaTro.instanceHolder
            instanceHolder.getInstance()?.config?.putUserData(obj)
            postData.put("user_data", obj)
            val obj2 = JSONObject()
            obj2.put("click_link_id", "")
            obj2.put("language", SdkConfig.language)
            postData.put("event_data", obj2)
            val obj3 = JSONObject()
            val obj4 = JSONObject()
            instanceHolder.getInstance()?.config?.putAndroidData(obj4)
            obj3.put("android", obj4)
            val obj5 = JSONObject()
            if (instanceHolder.getInstance()?.config != null) {
                DeviceInfo.putSessionData(obj5)
            }
            obj3.put("session", obj5)
            postData.put("ext_data", obj3)
        } catch (e: JSONException) {
            VelvaTroUtils.logWarning("Initialize request data raise exception on session " + e.message)
        }
        this.params = postData
    }
}
