/*
 * Sends the data of one campaign to Dart through the plugin's method channel, as a create or a
 * destroy callback. The callback type picks which, the Dart reply is dropped, and exceptions are
 * logged.
 */
package app.flutter

import dispatch.CampaignInfo

class CampaignCallbackRunner(
    private val plugin: DeepLinkPlugin,
    private val campaign: CampaignInfo,
    private val callbackType: Int
) : Runnable {

    override fun run() {
        // Only 0 means create. Every other value, negative ones included, sends the destroy
        // callback.
        when (callbackType) {
            0 -> {
                try {
                    plugin.methodChannel.invokeMethod("withCampaignCreateCallbackCB", campaign.data, null)
                } catch (ex: Exception) {
                    PluginLog.log("Exception:$ex")
                }
            }
            else -> {
                try {
                    plugin.methodChannel.invokeMethod("withCampaignDestroyCallbackCB", campaign.data, null)
                } catch (ex: Exception) {
                    PluginLog.log("Exception:$ex")
                }
            }
        }
    }

}
