package app.flutter

import android.os.Handler
import android.os.Looper
import dispatch.CampaignInfo

/** The plugin under the name its helpers use. */
typealias DeepLinkPlugin = VelvaTroPlugin

/** The slots that the plugin's with...Callback methods fill, as the SDK's bridges read them. */
class PointListenerCallback(val plugin: DeepLinkPlugin, val secondaryPlugin: DeepLinkPlugin)

class EventListenerCallback(val plugin: DeepLinkPlugin, val secondaryPlugin: DeepLinkPlugin)

class RedirectListenerPair(val callback: DeepLinkPlugin, val secondaryCallback: DeepLinkPlugin)

class ShareListenerPair(val callback: DeepLinkPlugin, val secondaryCallback: DeepLinkPlugin)

class LoginListenerCallback(val plugin: DeepLinkPlugin)

class ListenerHolder(val callback: DeepLinkPlugin)

/** Tells Dart that a campaign page was created. */
class CampaignCreateCallback(val plugin: DeepLinkPlugin) {
    fun onCampaignCreate(info: CampaignInfo) {
        Handler(Looper.getMainLooper()).post(CampaignCallbackRunner(plugin, info, 0))
    }
}

/** Tells Dart that a campaign page was destroyed. */
class CampaignDestroyCallback(val plugin: DeepLinkPlugin) {
    fun onCampaignDestroy(info: CampaignInfo) {
        Handler(Looper.getMainLooper()).post(CampaignCallbackRunner(plugin, info, 1))
    }
}
