/*
 * Holds one usage record for a service and turns it into an org.json JSONObject. Gson writes the
 * record with the snake_case keys from @SerializedName, and that text is parsed back into a
 * JSONObject.
 */
package com.draretra.lib.lua.utils

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class TrackBuilder(
    @SerializedName("service_provider")
    val serviceProvider: String,
    @SerializedName("service_engine")
    val serviceEngine: String?,
    @SerializedName("service_name")
    val serviceName: String,
    @SerializedName("service_charge_type")
    val serviceChargeType: String?,
    @SerializedName("service_scenario")
    val serviceScenario: String?,
    @SerializedName("service_duration")
    val serviceDuration: Int? = 0,
    @SerializedName("service_characters")
    val serviceCharacters: Int? = 0,
    /**
     * 是否成功
     */
    @SerializedName("is_succeed")
    val isSucceed: Boolean?,

    @SerializedName("error_code")
    val errorCode: Int? = 0
) {
    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        val builder = GsonBuilder().create()
        // Gson's default builder leaves out null fields, so a null engine, charge type, scenario
        // or success flag is absent from the JSON rather than written as null.
        val json = builder.toJson(this)
        return JSONObject(json)
    }
}
