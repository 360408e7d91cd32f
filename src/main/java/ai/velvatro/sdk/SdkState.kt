package ai.velvatro.sdk

import org.json.JSONArray

/** The SDK's initialisation state, and the call and event records that the requests carry. */
enum class SdkState {
    UNINITIALISED, INITIALISING, INITIALISED;

    companion object {
        /** Assistance events (register, login, set launch callback). */
        @JvmField var events = JSONArray()
        /** Events recorded while replies are handled (run callback, match link). */
        @JvmField var eventQueue = JSONArray()
        @JvmField var registerState = 0
        @JvmField var loginState = 0
        @JvmField var logoutState = 0
        @JvmField var eventListenerState = 0
        @JvmField var redirectState = 0
        @JvmField var shareState = 0
        @JvmField var loginListenerState = 0
        @JvmField var eventCallbackState = 0
        @JvmField var launchDelayState = 0
        @JvmField var loadUrlState = 0
        /** 1 once an install reply arrived. */
        @JvmField var state = 0
        /** 2 once a page asked for another campaign. */
        @JvmField var mode = 0
    }
}

/** The launches that VelvaTro.handleIntent records; the open request sends them. */
object EventLog {
    @JvmField var launchEvents = JSONArray()
}

/** What MultiTaskHelper.init records about the app. */
object SdkInfo {
    @JvmField var VERSION_TAG_ARRAY = JSONArray()
    @JvmField var VERSION_TAG = 2
    @JvmField var platform = ""
    @JvmField var packageName = ""
    @JvmField var version = 1
}

/** The plugin's call states, as the campaign load report sends them. */
object CampaignSettings {
    val campaignEventCallback: Int get() = SdkState.eventListenerState
    val campaignLoginCallback: Int get() = SdkState.loginListenerState
    val campaignRedirectCallback: Int get() = SdkState.redirectState
    val campaignSetDelay: Int get() = SdkState.launchDelayState
    val campaignSocialClickCallback: Int get() = SdkState.shareState
    val navigationBarType: Int get() = if (SdkConfig.fullscreen) 1 else 0
    val campaignLoadUrl: Int get() = SdkState.loadUrlState
}
