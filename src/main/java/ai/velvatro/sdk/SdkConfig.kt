package ai.velvatro.sdk

import android.app.Activity

/**
 * The SDK's settings, as the plugin's setters write them. Names that the SDK reads under another
 * name (isDarkMode, titleTextSize, language, campaignDelaySeconds, delayedRedirectUrl) read the
 * same storage.
 */
object SdkConfig {
    var fullscreen: Boolean = false
    var lang: String = ""
    /** Seconds before a launch campaign opens; a negative value keeps it pending. */
    var launchCampaignDelay: Int = 0
    var screenOrientationAll: Boolean = false
    var loadingPicData: ByteArray? = null
    var titleSize: Int = 16
    var initTitle: String = ""
    var nightMode: Boolean = false
    var loadingActivity: Activity? = null
    /** Activity names a campaign may open over; empty means any. */
    var campaignActivityNames: MutableSet<String> = HashSet()
    /** The campaign URL kept for later (negative delay, or an activity not in the list). */
    var pendingCampaignUrl: String? = null
    /** Set once the SDK has started; nothing in this part sets it. */
    var instance: VelvaTro? = null

    val language: String get() = lang
    val isDarkMode: Boolean get() = nightMode
    val titleTextSize: Float get() = titleSize.toFloat()
    val campaignDelaySeconds: Int get() = launchCampaignDelay
    var delayedRedirectUrl: String?
        get() = pendingCampaignUrl
        set(value) { pendingCampaignUrl = value }
}
