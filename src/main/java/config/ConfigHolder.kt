/*
 * Both methods write into the caller's JSONObject in place and overwrite any existing keys of the
 * same name. putUserData reads VelvaTro.defaultSession afresh on each call.
 */
package config

import ai.velvatro.sdk.SdkInfo
import ai.velvatro.sdk.VelvaTro
import android.content.Context
import android.os.Build
import android.provider.Settings
import org.json.JSONArray
import org.json.JSONObject

/** Fills the user part (from the session) and the device part of a request body. */
class ConfigHolder(private val context: Context) {
    fun putUserData(json: JSONObject) {
        val session = VelvaTro.defaultSession
        // If a session field is null, put removes that key instead of writing a null value.
        json.put("user_id", session.userId)
        json.put("nick_name", session.nickName)
        json.put("avatar", session.avatar)
        json.put("tags", JSONArray(session.tags))
        json.put("invite_code", session.inviteCode)
    }

    fun putAndroidData(json: JSONObject) {
        // A missing ANDROID_ID is written as an empty string, so the key is always present.
        json.put("android_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
        json.put("model", Build.MODEL)
        json.put("os_version", Build.VERSION.RELEASE)
        json.put("package_name", context.packageName)
        json.put("platform", SdkInfo.platform)
        json.put("sdk_platform", VelvaTro.platform)
    }
}
