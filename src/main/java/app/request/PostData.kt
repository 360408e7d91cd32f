/*
 * Builds JSON request bodies: PostData is a JSONObject that also keeps its project id, request id
 * and timestamp as readable properties, and common fills a fresh body with these plus the SDK
 * version, event name, user, event, Android and session data.
 */
package app.request

import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.VelvaTro
import config.ServerEnvironment
import device.DeviceInfo
import org.json.JSONObject
import java.util.UUID

/** A request body, with the fields every request carries. */
class PostData : JSONObject() {
    /**
     * Setting these does not change the JSON; common puts each value right after assigning it.
     */
    var projectId: String = ""
    var requestID: String = ""
    var timestamp: Long = 0

    fun putSdkVersion(version: String) {
        put("sdk_version", version)
    }

    companion object {
        /** The body that every event request starts from (the same fields as the init body). */
        fun common(event: String): PostData = PostData().apply {
            projectId = ServerEnvironment.projectId
            put("project", projectId)
            requestID = UUID.randomUUID().toString()
            put("request_id", requestID)
            timestamp = System.currentTimeMillis()
            put("timestamp", timestamp)
            putSdkVersion(ServerEnvironment.sdkVersion)
            put("event", event)
            // With no SDK instance the config is null, so user_data and android go out as empty
            // objects.
            val config = VelvaTro.instanceHolder.getInstance()?.config
            put("user_data", JSONObject().also { config?.putUserData(it) })
            put("event_data", JSONObject().put("click_link_id", "").put("language", SdkConfig.language))
            val android = JSONObject().also { config?.putAndroidData(it) }
            put("ext_data", JSONObject().put("android", android).put("session", JSONObject().also { DeviceInfo.putSessionData(it) }))
        }
    }
}
