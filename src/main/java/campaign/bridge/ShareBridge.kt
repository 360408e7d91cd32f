/*
 * Handles share requests from the campaign page. It parses the target app scheme, the share
 * content and an optional not-installed prompt. If a share listener is registered, these go to it
 * on the main thread. Otherwise the scheme is opened directly with a view intent, and a toast with
 * the prompt is shown when no app can handle it. The activity must be set before the page calls
 * postMessage.
 */
package campaign.bridge

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.flutter.ListenerCallbackRunner
import app.util.VelvaTroUtils
import org.json.JSONException
import org.json.JSONObject

class ShareBridge {

  lateinit var activity: CampaignWebviewActivity

  /**
   * 转发消息
   */
  @JavascriptInterface
  fun postMessage(message: String) {

    if (TextUtils.isEmpty(message)) {
      return
    }
    var targetScheme = ""
    // Used unless the message supplies no_install_prompt.
    var noInstallPrompt = "That social media platform is not installed."
    var sharingText = ""

    var id = ""
    var title = ""
    var lang = ""
    var url = ""
    var user = ""
    var shareLink = ""
    var shareText = ""

    // Fields are read in order, and a missing required key stops parsing there. For example,
    // without campaign_id, the scheme, sharing text and prompt are kept, while the campaign
    // fields, share link and share text stay empty.
    try {
      val jsonObject = JSONObject(message)
      targetScheme = jsonObject.getString("target_scheme")
      sharingText = jsonObject.getString("sharing_text")

      if (jsonObject.has("no_install_prompt")) {
        noInstallPrompt = jsonObject.getString("no_install_prompt")
      }

      id = jsonObject.getString("campaign_id")
      title = jsonObject.getString("campaign_title")
      lang = jsonObject.getString("campaign_lang")
      url = jsonObject.getString("campaign_url")
      user = jsonObject.getString("user")

      shareLink = jsonObject.getString("share_link")
      shareText = jsonObject.getString("share_text")

    } catch (e: JSONException) {
      VelvaTroUtils.logWarning("Parsing scheme contents of social media is occurs exception." + e.message)
    }

    val listener = VelvaTro.shareListener

    listener?.let {
      // Both sharingText and shareText are passed through under separate keys.
      val args = mapOf(
        Pair("campaignId", id),
        Pair("targetScheme", targetScheme),
        Pair("noInstallPrompt", noInstallPrompt),
        Pair("shareLink", shareLink),
        Pair("shareText", shareText),
        Pair("sharingText", sharingText)
      )
      Handler(Looper.getMainLooper()).post(
        ListenerCallbackRunner(
          it.callback,
          activity,
          it.secondaryCallback,
          args,
          3
        )
      )
    } ?: run {
      // Fallback used only when no share listener is registered.
      try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
          data = Uri.parse(targetScheme)
        }
        activity.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        VelvaTroUtils.logWarning("Social media is not installed yet." + e.message)
        Toast.makeText(activity, noInstallPrompt, Toast.LENGTH_SHORT).show()
      }
    }
  }
}
