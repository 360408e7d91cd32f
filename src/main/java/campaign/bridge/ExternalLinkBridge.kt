/*
 * Opens a link sent by the campaign page's JavaScript in whichever app handles it, using a view
 * intent started from the owning activity. The activity must be assigned before the page calls
 * postMessage.
 */
package campaign.bridge

import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import app.util.VelvaTroUtils

class ExternalLinkBridge {

  lateinit var activity: CampaignWebviewActivity

  /**
   * 转发消息
   */
  @JavascriptInterface
  fun postMessage(uri: String) {

    // A null or empty string is ignored, so no intent is built.
    if (TextUtils.isEmpty(uri)) {
      return
    }

    try {
      val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(uri)
      }

      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      VelvaTroUtils.logWarning("The url can`t be opened using browser. error msg:" + e.message)
    }
  }
}
