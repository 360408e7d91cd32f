package campaign.bridge

import ai.velvatro.sdk.R
import android.app.Activity
import android.view.View

/** Shows (type 1) or hides (type 0) the loading picture of the campaign screen that loads. */
class LoadingRunnable(val loadingActivity: Activity, val activity: Activity, val type: Int) : Runnable {
    override fun run() {
        val loading = loadingActivity.findViewById<View>(R.id.campaignLoading) ?: return
        loading.visibility = if (type == 1) View.VISIBLE else View.GONE
    }
}
