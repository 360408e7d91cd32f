/*
 * Wraps a parsed reply so that reading never fails on a missing part. Code and message are read
 * once at construction, while the other accessors read the data object anew on each call.
 */
package response

import json.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * A server reply: {code, message, data}. The accessors read the data's fields; a missing one
 * reads as empty.
 */
class CampaignResponse(val body: JSONObject) {
    /**
     * A reply without a code reads as -1.
     */
    val code: Int = body.optInt("code", -1)
    val message: String? = body.optString("message", "")
    /**
     * An absent or non-object data becomes an empty object, so every data getter falls back to its
     * default.
     */
    private val data: JSONObject = body.optJSONObject("data") ?: JSONObject()
    val status: Int get() = data.optInt("status", 0)
    val url: String? get() = getString("url")
    val linkData: JSONArray get() = data.optJSONArray("link_data") ?: JSONArray()
    val linkHashId: String? get() = getString("link_hash_id")
    /**
     * Both an absent key and a JSON null give the empty string here, since getString checks isNull
     * first.
     */
    val blackBox: String get() = getString("black_box") ?: ""
    val deviceStatus: String get() = getString("device_status") ?: ""

    /** A data field as text, or null when the reply has none. */
    fun getString(key: String): String? = if (data.isNull(key)) null else data.optString(key)

    /**
     * Builds a fresh Campaign on each call; with no campaign object, its id and title are empty.
     */
    fun campaign(): Campaign = Campaign(data.optJSONObject("campaign") ?: JSONObject())

    fun fromUser(): FromUser = FromUser(data.optJSONObject("from_user") ?: JSONObject())

    class Campaign(json: JSONObject) {
        val campaignId: String = json.optString("campaign_id", "")
        val title: String = json.optString("title", "")
        val start: Any? = JsonUtils.getField("start", json)
        val end: Any? = JsonUtils.getField("end", json)
        val status: Any? = JsonUtils.getField("status", json)
    }

    class FromUser(json: JSONObject) {
        val userId: String = json.optString("user_id", "")
        val inviteCode: String = json.optString("invite_code", "")
    }
}
