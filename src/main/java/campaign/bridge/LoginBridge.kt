package campaign.bridge

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.flutter.LoginRegCallbackRunner

/**
 * Handles the messages posted by the campaign page's login JavaScript interface.
 * When a login listener is registered, it is notified and the campaign activity is closed.
 */
class LoginBridge {



    var campaignActivity: CampaignWebviewActivity? = null

    @JavascriptInterface
    fun postMessage(message: String) {
        // The activity is read once, so the same instance is passed to the callback and then
        // finished.
        val activity = campaignActivity
        VelvaTro.loginListenerCallback?.let {
            // The callback is only posted, so finishCampaign runs before the listener actually
            // executes. Without a login listener, nothing is closed.
            Handler(Looper.getMainLooper()).post(LoginRegCallbackRunner(it.plugin, activity!!, 0))
            activity.finishCampaign()
        }
    }
}
