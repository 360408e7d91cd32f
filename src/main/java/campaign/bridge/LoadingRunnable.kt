package campaign.bridge

import android.app.Activity
import android.view.View

/** Shows (type 1) or hides (type 0) the loading page's content. */
class LoadingRunnable(val loadingActivity: Activity, val activity: Activity, val type: Int) : Runnable {
    override fun run() {
        val content = loadingActivity.findViewById<View>(android.R.id.content) ?: return
        content.visibility = if (type == 1) View.VISIBLE else View.GONE
    }
}
