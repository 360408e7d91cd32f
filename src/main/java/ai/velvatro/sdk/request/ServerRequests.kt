package ai.velvatro.sdk.request

import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import android.content.Context
import ai.velvatro.sdk.network.HttpClient
import api.ApiUrls
import app.request.InitRequest
import app.request.PostData
import app.util.VelvaTroUtils
import org.json.JSONObject
import status.ResponseCode

/** The server paths of the SDK's requests. */
enum class RequestPath(val path: String) {
    GET_EVENT("/v1/event")
}

/** The events the SDK reports; each name is the event's wire string. */
enum class LinkEvent(private val wireName: String) {
    INSTALL("install"), OPEN("open"), REOPEN("reopen"), REGISTER("register"), CLICK("click"),
    LOGIN("login"), LOGOUT("logout"), CODESEARCH("codesearch"), LOADURL("loadurl");

    fun key(): String = wireName
    fun value(): String = wireName
    fun eventName(): String = wireName
}

enum class RequestType { DEFAULT, CUSTOM }

/** A request that VelvaTro.sendRequest takes: manual ones go through the queue. */
abstract class TrackingRequest(context: Context) : ServerRequest(context) {
    var manual: Boolean = false
}

/**
 * An event request: the common body (as the init request's) for the event named, with the JSON
 * that the event adds.
 */
abstract class BaseRequest(context: Context, val eventName: String) : TrackingRequest(context) {
    var requiresSession: Boolean = false
    var isSilent: Boolean = false
    private var extra = JSONObject()

    fun fillRequestData(json: JSONObject) = setJson(json)

    fun setJson(json: JSONObject) {
        extra = json
    }

    override fun getPost(): PostData {
        val post = PostData.common(eventName)
        for (key in extra.keys()) {
            val value = extra.get(key)
            val base = post.optJSONObject(key)
            if (value is JSONObject && base != null) {
                for (inner in value.keys()) base.put(inner, value.get(inner))
            } else {
                post.put(key, value)
            }
        }
        params = post
        return post
    }

    override fun onFailure(statusCode: Int, error: String) {
        if (!isSilent) VelvaTroUtils.logWarning("Request $eventName failed: $statusCode $error")
    }
}

/**
 * POSTs a request's body to the server and hands the reply to the request: onSuccess for HTTP 200
 * with a body whose code is SUCCESS, else onFailure. An init reply also settles the SDK's state
 * and stores the device id it carries.
 */
fun sendServerRequest(velvaTro: VelvaTro, request: ServerRequest) {
    val response = HttpClient.post(ApiUrls.baseUrl + request.requestPath.path, request.getPost())
    val isInit = request is InitRequest
    if (response == null) {
        if (isInit) velvaTro.initState = SdkState.UNINITIALISED
        request.onFailure(ResponseCode.ERROR_INVALID_REQUEST.code, "Response is null.")
        return
    }
    val settings = response.getSettings()
    when {
        response.state != 200 ->
            request.onFailure(ResponseCode.ERROR_GATEWAY.code, "Network request error ${response.listeners}")
        response.helper == null ->
            request.onFailure(ResponseCode.ERROR_GATEWAY.code, "Response body is null.")
        settings.code != ResponseCode.SUCCESS.code -> request.onFailure(settings.code, settings.message ?: "")
        else -> {
            if (isInit) {
                velvaTro.initState = SdkState.INITIALISED
                settings.getString("device_id")?.let {
                    velvaTro.storage.preferences.edit().putString("velvaTro_bundle_device_id", it).apply()
                }
            }
            request.onSuccess(response)
            return
        }
    }
    if (isInit) velvaTro.initState = SdkState.UNINITIALISED
}
