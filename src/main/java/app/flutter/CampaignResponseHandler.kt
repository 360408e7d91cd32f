/*
 * Turns a campaign response into nested maps: the link data, campaign fields, and the inviting
 * user. It then posts them to the main looper, where CallbackInvoker sends them to Dart as an
 * event callback.
 */
package app.flutter

import android.os.Handler
import android.os.Looper
import link.KeyValueEntry
import response.CampaignResponse
import org.json.JSONArray
import velvatro.events.CampaignResponseCallback

class CampaignResponseHandler(private val plugin: DeepLinkPlugin) : CampaignResponseCallback {

    override fun onCampaignResponse(response: CampaignResponse) {
        // linkData, JSONArray -> KeyValue -> Map
        val linkDataMap = mutableMapOf<String, String>()
        val linkDataArray = mutableListOf<KeyValueEntry>()
        // Wraps the single linkData array in a one-element list, so the forEach runs once. Each
        // element must carry string "key" and "value" fields, or getString throws and the callback
        // is never posted.
        response.linkData.let{ mutableListOf<JSONArray>(it) }.forEach {
            repeat(it.length()) { index ->
                val eachLinkData = it.getJSONObject(index)
                val keyValue = KeyValueEntry()
                keyValue.key = eachLinkData.getString("key")
                keyValue.value = eachLinkData.getString("value")
                linkDataArray.add(keyValue)
            }
        }
        // Null keys and values become empty strings. A repeated key keeps its last value, so
        // [{"key":"a","value":"1"},{"key":"a","value":"2"}] gives {"a":"2"}.
        linkDataArray.forEach {
            linkDataMap[it.key ?: ""] = it.value ?: ""
        }
        // start, end and status are sent as their toString() text, so Dart receives strings and
        // not typed values.
        val campaignDataMap = mapOf(
            Pair("campaignId", response.campaign().campaignId),
            Pair("title", response.campaign().title),
            Pair("start", response.campaign().start.toString()),
            Pair("end", response.campaign().end.toString()),
            Pair("status", response.campaign().status.toString())
        )
        val fromUserMap = mapOf(
            Pair("userId", response.fromUser().userId),
            Pair("inviteCode", response.fromUser().inviteCode)
        )
        val arguments = mapOf(
            Pair("linkHashId", response.linkHashId ?: ""),
            Pair("blackBox", response.blackBox),
            Pair("deviceStatus", response.deviceStatus),
            Pair("linkData", linkDataMap),
            Pair("campaignData", campaignDataMap),
            Pair("fromUser", fromUserMap)
        )
        // Flutter method channel calls must run on the platform (main) thread, and this callback
        // may arrive elsewhere, so the call is posted. Type 1 selects withEventCallbackCB.
        Handler(Looper.getMainLooper()).post(CallbackInvoker(plugin, arguments, 1))
    }

}
