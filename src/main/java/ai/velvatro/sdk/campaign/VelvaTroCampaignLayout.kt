/*
 * Inflates a dark or light campaign screen into this frame, chosen by SdkConfig.isDarkMode at
 * construction, then looks up the back button and title view and applies SdkConfig.titleTextSize
 * to the title. Callers then use the setters to attach a WebView, show or hide the back button and
 * set the title.
 */
package ai.velvatro.sdk.campaign

import ai.velvatro.sdk.R
import ai.velvatro.sdk.SdkConfig
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

internal class VelvaTroCampaignLayout : FrameLayout {
    @JvmField
    val backButton: Button
    @JvmField
    val titleView: TextView
    @JvmField
    var webView: WebView? = null

    internal constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (SdkConfig.isDarkMode) {
            LayoutInflater.from(context).inflate(R.layout.velvatro_campaign_dark, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.velvatro_campaign_light, this)
        }
        // The chosen layout must contain titleBack and tvTitle; if either is missing, the !!
        // throws NullPointerException and construction fails.
        backButton = findViewById<Button>(R.id.titleBack)!!
        titleView = findViewById<TextView>(R.id.tvTitle)!!
        titleView.textSize = SdkConfig.titleTextSize

        // The back button finishes the hosting screen: the context the layout was inflated with (the
        // root view's context is the window's DecorContext, not the Activity).
        backButton.setOnClickListener { (context as Activity).finish() }
    }

    /**
     * Only stores the reference; nothing in this class adds the WebView to the view hierarchy.
     */
    fun setWebView(webView: WebView) {
        this.webView = webView
    }

    fun setBack(visible: Boolean) {
        // Hiding uses GONE, so the button also gives up its space and the title can shift into it.
        backButton.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
