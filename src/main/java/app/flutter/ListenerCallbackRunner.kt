/*
 * Sets the campaign webview activity on a plugin, then calls one of four Dart listener methods
 * with the given arguments, chosen by callback type. Exceptions are logged.
 */
package app.flutter

import ai.velvatro.sdk.campaign.CampaignWebviewActivity

/**
 * The plugin that receives the activity and the plugin whose channel is used are separate
 * parameters. They may or may not be the same instance.
 */
class ListenerCallbackRunner(
    private val activityPlugin: DeepLinkPlugin,
    private val activity: CampaignWebviewActivity,
    private val channelPlugin: DeepLinkPlugin,
    private val arguments: Map<*, *>,
    private val callbackType: Int
) : Runnable {
    override fun run() {
        // 0 calls event, 1 calls point, 2 calls redirect, and any other value calls share.
        when (callbackType) {
            0 -> {
                try {
                    // The activity is stored before the invoke, so it stays set even when the
                    // invoke then throws.
                    activityPlugin.campaignActivity = activity
                    channelPlugin.methodChannel.invokeMethod("withEventListenerCallbackCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
            1 -> {
                try {
                    activityPlugin.campaignActivity = activity
                    channelPlugin.methodChannel.invokeMethod("withPointListenerCallbackCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
            2 -> {
                try {
                    activityPlugin.campaignActivity = activity
                    channelPlugin.methodChannel.invokeMethod("withRedirectListenerCallbackCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
            else -> {
                try {
                    activityPlugin.campaignActivity = activity
                    channelPlugin.methodChannel.invokeMethod("withShareListenerCallbackCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
        }
    }

}
