package campaign.bridge

import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.FetchCampaignLambda
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import mediautil.ConnectivityMonitor
import app.util.VelvaTroUtils
import ranges.ServerEnvironment
import org.json.JSONException

/**
 * The helper class for launch campaign activity.
 */
object CampaignLauncher {
    /** The launcher itself, under the name the requests call it by. */
    val instance: CampaignLauncher get() = this


    /**
     * Start [CampaignWebviewActivity] and load the given campaign url in it.
     *
     * @param cxt current activity.
     * @param delay pre-campaign duration
     * @param campaignUrl the campaign url
     */
    fun startCampaignActivity(cxt: Activity?, delay: Int, campaignUrl: String) {
        // The allowed-screen check only runs for a positive delay, so it applies when a delayed
        // post fires after the user may have navigated away. With zero delay the campaign starts
        // at once.
        if(delay > 0) {
            val velvaTro: VelvaTro? = VelvaTro.instance
            if (velvaTro == null) {
                VelvaTroUtils.logWarning("The velvaTro object wat not initialized.")
                return
            } else if (SdkConfig.campaignActivityNames.size > 0
                && !SdkConfig.campaignActivityNames.contains(velvaTro.activity?.javaClass?.name)
            ) {
                // When the current screen is not an allowed campaign screen, the URL is kept
                // pending instead of being shown over it.
                SdkConfig.pendingCampaignUrl = campaignUrl
                return
            }
        }
        try {
            val intent = Intent(cxt, CampaignWebviewActivity::class.java)
            intent.putExtra(ServerEnvironment.CAMPAIGN_URL_KEY, campaignUrl)
            // CLEAR_TOP clears any activities above an existing campaign activity in the task, so
            // a new URL reuses that stack position.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            VelvaTro.campaignUrl = campaignUrl
            // The pending URL is cleared once a launch is attempted, so the same campaign is not
            // opened again later.
            SdkConfig.pendingCampaignUrl = null
            cxt?.startActivity(intent)
        } catch (exception: Exception) {
            // Launch failures are only logged, never rethrown to the caller.
            VelvaTroUtils.logError("Start campaign activity exception. exception info:$exception")
        }
    }

    /**
     * Handles the response and load the given content in the webview.
     *
     * @param response object of a valid [ConnectivityMonitor]
     * @throws JSONException JSon Exception.
     */
    @Throws(JSONException::class)
    fun handleResponse(response: ConnectivityMonitor, isStaticScheme: Boolean) {
        val velvaTro = VelvaTro.instance
        if (velvaTro == null) {
            VelvaTroUtils.logWarning("The velvaTro object wat not initialized.")
            return
        }
        var campUrl: String? = response.getSettings().getString(FetchCampaignLambda.PRECAMPAIGN.key)

        // A non-empty CODECAMPAIGN value takes precedence over the PRECAMPAIGN URL.
        val codeCampaignUrl = response.getSettings().getString(FetchCampaignLambda.CODECAMPAIGN.key)
        if (!TextUtils.isEmpty(codeCampaignUrl)){
            campUrl = codeCampaignUrl
        }

        // A null or empty URL ends handling without opening or storing anything.
        if (!TextUtils.isEmpty(campUrl)) {
            var delaySeconds = SdkConfig.campaignDelaySeconds

            // A static scheme always opens immediately, overriding even a negative configured
            // delay that would otherwise keep it pending.
            if(isStaticScheme) delaySeconds = 0

            val activity = velvaTro.activity
            val fragment = velvaTro.fragmentRef?.get()

            if (SdkConfig.campaignActivityNames.size > 0) {
                // Either the current activity or the current fragment class may match. An empty
                // list allows any screen.
                if(!SdkConfig.campaignActivityNames.contains(activity?.javaClass?.name) && !SdkConfig.campaignActivityNames.contains(fragment?.javaClass?.name)){
                    SdkConfig.pendingCampaignUrl = campUrl
                    return
                }
                openCampaignUrl(activity, delaySeconds, campUrl!!)
            } else {
                openCampaignUrl(activity, delaySeconds, campUrl!!)
            }
        }
    }

    /**
     * Opens the campaign now, after [delay] seconds, or keeps it as pending when [delay] is negative.
     */
    fun openCampaignUrl(cxt: Activity?, delay: Int, toUrl: String ) {
        // The delay is in seconds and runs on the main looper, e.g. 3 becomes 3000 ms.
        if (delay > 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                startCampaignActivity(cxt, delay, toUrl)
            }, (delay * 1000).toLong())
        } else if (delay == 0) {
            startCampaignActivity(cxt, delay, toUrl)
        } else {
            // A negative delay never opens the campaign here. It only stores the URL as pending.
            SdkConfig.pendingCampaignUrl = toUrl
        }
    }


}
