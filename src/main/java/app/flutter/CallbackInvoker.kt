/*
 * Passes an argument map that other code has already built to the Dart side through the plugin's
 * method channel. The Dart method is chosen by a numeric callback type, and an exception from the
 * call is only logged.
 */
package app.flutter

class CallbackInvoker(
    private val plugin: DeepLinkPlugin,
    private val arguments: Map<*, *>,
    private val callbackType: Int
) : Runnable {
    override fun run() {
        // DeepLinkListener posts type 0 for a created link. Every other value, such as the 1 that
        // CampaignResponseHandler posts, calls the event method.
        when (callbackType) {
            0 -> {
                try {
                    plugin.methodChannel.invokeMethod("withCreateDeepLinkCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception:$e")
                }
            }
            else -> {
                try {
                    plugin.methodChannel.invokeMethod("withEventCallbackCB", arguments, null)
                } catch (e: Exception) {
                    PluginLog.log("Exception: $e")
                }
            }
        }
    }
}
