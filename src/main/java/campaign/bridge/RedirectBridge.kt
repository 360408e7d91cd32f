/*
 * Turns a JSON message from the campaign page into one of two actions: opening another campaign
 * page, or handing campaign and reward details to a registered redirect listener. postMessage
 * reads fields into locals that start with defaults and builds rewardInfo from an optional
 * reward_info object. It then branches on type. TARGET_CAMPAIGN_URL launches a new
 * CampaignWebviewActivity and records the URL on VelvaTro. Any other type packs the values into a
 * map that is posted to the main thread for the listener. The activity must be set before the page
 * calls in.
 */
package campaign.bridge

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.flutter.ListenerCallbackRunner
import app.util.VelvaTroUtils
import com.google.android.gms.common.internal.z_2
import config.ServerEnvironment
import org.json.JSONException
import org.json.JSONObject
import redirect.RedirectProperties
import reward.KeyValueEntry

class RedirectBridge {

    lateinit var activity: CampaignWebviewActivity

    /**
     * 从网页中传递过来的数据
     */
    @JavascriptInterface
    fun postMessage(param: String) {

        //设置数据
        var id = ""
        var title = ""
        var lang = ""
        var url = ""
        var user = ""
        var transId = ""
        var appUrl = ""
        var targetCampaignUrl = ""
        // Defaults to USE_REWARD, so a message that fails to parse before its type is read falls
        // into the listener branch.
        var type = ActionType.USE_REWARD.value

        var rewardInfo: z_2? = null

        // getString and getInt throw JSONException on a missing key, so parsing stops at the first
        // absent required field. Fields already read keep their values and the rest keep their
        // defaults. For example, a message lacking app_url still has its type, but appUrl and
        // targetCampaignUrl stay empty and rewardInfo stays null.
        try {
            val jsonObject = JSONObject(param)
            id = jsonObject.getString("campaign_id")
            title = jsonObject.getString("campaign_title")
            lang = jsonObject.getString("campaign_lang")
            url = jsonObject.getString("campaign_url")
            user = jsonObject.getString("user")
            type = jsonObject.getInt("type")
            // trans_id is optional and stays empty when absent.
            if (jsonObject.has("trans_id")) {
                transId = jsonObject.getString("trans_id")
            }
            appUrl = jsonObject.getString("app_url")
            targetCampaignUrl = jsonObject.getString("target_campaign_url")

            // Created only after every required top-level field has parsed, so it remains null
            // whenever one of them is missing.
            rewardInfo = z_2(5, '\u0000')
            rewardInfo.b_4 = ""

            // kv_data is only read when the reward has a title
            if (jsonObject.has("reward_info")) {
                val reward = jsonObject.getJSONObject("reward_info")
                if (reward.has("title")) {
                    val title = reward.getString("title")
                    rewardInfo.b_4 = title

                    // Once a title is present, kv_data is required; if it is missing, the
                    // exception leaves rewardInfo with its title but no list assigned to c.
                    val kvArray = reward.getJSONArray("kv_data")
                    val valueLen = kvArray.length()

                    val kvList = arrayListOf<KeyValueEntry>()
                    // Each entry needs both key and value; one bad entry aborts the loop, and c is
                    // not assigned.
                    for (i in 0 until valueLen) {
                        val kv = kvArray.getJSONObject(i)
                        val entry = KeyValueEntry()
                        entry.key = kv.getString("key")
                        entry.value = kv.getString("value")
                        kvList.add(entry)
                    }

                    rewardInfo.c = kvList
                }
            }
        } catch (e: JSONException) {
            VelvaTroUtils.logWarning("Parsing link redirect listener content is occurs exception." + e.message)
        }

        if (type == ActionType.TARGET_CAMPAIGN_URL.value) {
            // Set before the instance check, so it changes even when the method returns early
            // below.
            ai.velvatro.sdk.SdkState.mode = 2
            if (VelvaTro.instanceHolder.getInstance() == null) {
                VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
                return
            }

            // This also catches a URL left empty because parsing failed, so nothing is opened.
            if (TextUtils.isEmpty(targetCampaignUrl)) {
                VelvaTroUtils.logError("The campaign URL passed cannot be empty.")
                return
            }

            val intent = Intent(activity, CampaignWebviewActivity::class.java).apply {
                putExtra(ServerEnvironment.CAMPAIGN_URL_EXTRA, targetCampaignUrl)
            }

            VelvaTro.campaignUrl = targetCampaignUrl

            activity.startActivity(intent)

        } else {
            // Every type other than TARGET_CAMPAIGN_URL ends here, including the USE_REWARD
            // default.
            val property = RedirectProperties()
            property.campaignId = id
            property.campaignTitle = title
            property.campaignLang = lang
            property.campaignUrl = url
            property.user = user
            property.type = type
            property.transId = transId
            property.appUrl = appUrl
            property.rewardInfo = rewardInfo

            // With no listener registered, the message is dropped after property is built.
            val listener = VelvaTro.redirectListener
            listener?.let {
                val kvMap = mutableMapOf<String, String>()
                // A null rewardInfo or an unassigned list yields an empty kvData map. Null keys or
                // values become empty strings, and duplicate keys keep the last value: entries a=1
                // then a=2 give {a=2}.
                val rewardList = (rewardInfo?.c as ArrayList<*>?) ?: arrayListOf<Any>()
                for (kv in rewardList) {
                    kv as KeyValueEntry
                    val key = kv.key ?: ""
                    val value = kv.value ?: ""
                    kvMap[key] = value
                }

                // Stays empty when rewardInfo is null or has no title.
                var rewardTitle = ""
                (rewardInfo?.b_4 as String?)?.let {
                    rewardTitle = it
                }

                val args = mapOf(
                    Pair("campaignId", property.campaignId),
                    Pair("campaignTitle", property.campaignTitle),
                    Pair("campaignLang", property.campaignLang),
                    Pair("campaignUrl", property.campaignUrl),
                    Pair("user", property.user),
                    Pair("type", property.type),
                    Pair("transId", property.transId),
                    Pair("appUrl", property.appUrl),
                    Pair("rewardTitle", rewardTitle),
                    Pair("kvData", kvMap)
                )

                // JavaScript interface methods run off the main thread, so delivery to the
                // listener is posted to the main looper.
                Handler(Looper.getMainLooper()).post(
                    ListenerCallbackRunner(
                        it.callback,
                        activity,
                        it.secondaryCallback,
                        args,
                        2
                    )
                )
            }
        }
    }
}
