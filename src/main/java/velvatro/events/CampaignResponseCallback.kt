package velvatro.events

import ai.velvatro.sdk.VelvaTro
import android.app.Activity
import android.app.Application
import android.os.Bundle
import response.CampaignResponse

/**
 * Receives the server's replies. CampaignResponseCallback() makes the SDK's activity lifecycle
 * callbacks, which init registers.
 */
interface CampaignResponseCallback {
    fun onCampaignResponse(response: CampaignResponse)

    /** Records each activity launch with its link, and keeps the activity last resumed. */
    class Lifecycle : Application.ActivityLifecycleCallbacks {
        var activities: HashSet<Activity> = HashSet()
        var campaignHandler: CampaignResponseCallback? = null
        var debugMode: Int = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activities.add(activity)
            activity.intent?.let { VelvaTro.handleIntent(it, false) }
        }

        override fun onActivityResumed(activity: Activity) {
            VelvaTro.lastActivity = activity
        }

        override fun onActivityDestroyed(activity: Activity) {
            activities.remove(activity)
            if (VelvaTro.lastActivity === activity) VelvaTro.lastActivity = null
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        // Two lifecycle objects are the same callback, so init's unregister finds the one before.
        override fun equals(other: Any?): Boolean = other is Lifecycle
        override fun hashCode(): Int = 1
    }

    companion object {
        operator fun invoke(): Lifecycle = Lifecycle()
    }
}
