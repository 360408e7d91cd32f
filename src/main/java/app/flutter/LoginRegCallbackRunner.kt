/*
 * Asks Dart to handle a login or registration request raised from a campaign webview activity. It
 * attaches a result handler that can close that activity.
 */
package app.flutter

import ai.velvatro.sdk.campaign.CampaignWebviewActivity

class LoginRegCallbackRunner(
    private val plugin: DeepLinkPlugin,
    private val activity: CampaignWebviewActivity,
    private val callbackType: Int
) : Runnable {
    override fun run() {
        // 0 means login, and any other value means registration.
        when (callbackType) {
            0 -> {
                try {
                    // The arguments are an empty string. Dart's reply reaches LoginResultHandler,
                    // which finishes the activity only if the reply is "defined".
                    plugin.methodChannel.invokeMethod("withLoginListenerCallbackCB",
                        "",
                        LoginResultHandler(activity)
                    )
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
            else -> {
                try {
                    plugin.methodChannel.invokeMethod("withRegListenerCallbackCB",
                        "",
                        RegistrationResultHandler(activity)
                    )
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
        }
    }

}
