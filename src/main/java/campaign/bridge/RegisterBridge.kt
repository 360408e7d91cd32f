/*
 * Called from the campaign page's JavaScript. When VelvaTro has a registration listener, it posts
 * a LoginRegCallbackRunner with that listener's callback, the activity and 1 to the main thread.
 */
package campaign.bridge

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.flutter.LoginRegCallbackRunner

class RegisterBridge {

  lateinit var activity: CampaignWebviewActivity

  @JavascriptInterface
  fun postMessage(param: String) {
    val listener = VelvaTro.regListenerCallback

    listener?.let {
      Handler(Looper.getMainLooper()).post(LoginRegCallbackRunner(it.callback, activity, 1))
    }
  }
}
