/*
 * Adds the session part of a request body to a JSON object the caller passes in. It reads each
 * value from SDK-wide state and the device risk flags at the moment of the call.
 */
package device

import ai.velvatro.sdk.EventLog
import ai.velvatro.sdk.SdkInfo
import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import config.ServerEnvironment
import org.json.JSONObject

/** The session part of a request body: the launches, the records and the device signals. */
object DeviceInfo {
    @JvmStatic
    fun putSessionData(json: JSONObject) {
        json.put("launch_events", EventLog.launchEvents)
        json.put("assistance_events", SdkState.events)
        json.put("callback_events", SdkState.eventQueue)
        json.put("sdk_events", SdkInfo.VERSION_TAG_ARRAY)
        // A missing last URI is sent as an empty string rather than omitted.
        json.put("last_uri", ServerEnvironment.lastUri?.toString() ?: "")
        json.put("code_search_text", VelvaTro.codeSearchText)
        json.put("campaign_url", VelvaTro.campaignUrl)
        json.put("vpn", RiskFlags.vpn)
        json.put("root", RiskFlags.root)
        json.put("has_sensor", VelvaTro.hasSensor)
    }
}
