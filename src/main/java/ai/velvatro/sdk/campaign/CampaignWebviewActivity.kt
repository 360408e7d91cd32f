/*
 * Shows a campaign page in a WebView under a title bar, set up from SdkConfig. onCreate applies
 * fullscreen and orientation and wires the views. It shows the loading picture when SdkConfig's
 * bytes decode, stores itself as SdkConfig.loadingActivity, and installs clients and bridges. Only
 * then does it load the URL and report the create callback. onPageFinished hides the picture and
 * stamps the end time, which the getters expose alongside the start time. onDestroy clears the
 * stored activity only if it is still this screen, and reports the same campaign data to the
 * destroy callback.
 */
package ai.velvatro.sdk.campaign

import ai.velvatro.sdk.R
import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.VelvaTro
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import campaign.bridge.LoginBridge
import campaign.bridge.RegisterBridge
import campaign.bridge.ExternalLinkBridge
import campaign.bridge.ListenerEventBridge
import campaign.bridge.PointListenerBridge
import campaign.bridge.RedirectBridge
import campaign.bridge.ShareBridge
import config.ServerEnvironment
import dispatch.CampaignInfo

/**
 * The campaign screen: the title bar (VelvaTroCampaignLayout) over a WebView that loads the URL of
 * the intent's campaign URL extra, with the loading picture over the page while it loads. The
 * page's script reaches the SDK through the bridges, registered under the names below.
 */
class CampaignWebviewActivity : Activity() {
    /**
     * Set just before loadUrl; it stays 0 until onCreate reaches that point.
     */
    private var loadStartTime = 0L
    /**
     * Stays 0 until the first onPageFinished; each later page finish overwrites it.
     */
    private var staticLoadEndTime = 0L
    var campaignUrl: String = ""
        private set
    /**
     * lateinit: reading any of these views before onCreate assigns them throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var titleBar: VelvaTroCampaignLayout
        private set
    lateinit var webView: WebView
        private set
    lateinit var loadingView: ImageView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SdkConfig is read only here, so changing it later does not affect a screen that is
        // already open.
        if (SdkConfig.fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        requestedOrientation = if (SdkConfig.screenOrientationAll) {
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.velvatro_campaign_activity)
        // The `!!` throws if the layout lacks one of these ids.
        titleBar = findViewById<VelvaTroCampaignLayout>(R.id.campaignTitleBar)!!
        webView = findViewById<WebView>(R.id.campaignWebView)!!
        loadingView = findViewById<ImageView>(R.id.campaignLoading)!!
        titleBar.setWebView(webView)
        // This is the initial title; onReceivedTitle replaces it once the page reports a non-empty
        // one.
        titleBar.setTitle(SdkConfig.initTitle)
        // If there are no bytes, or decodeByteArray returns null, the loading view keeps the
        // visibility set by the layout.
        SdkConfig.loadingPicData?.let { data ->
            BitmapFactory.decodeByteArray(data, 0, data.size)?.let {
                loadingView.setImageBitmap(it)
                loadingView.visibility = View.VISIBLE
            }
        }
        // A static reference to this screen; onDestroy clears it only while it still points here,
        // so a newer screen that replaced it is kept.
        SdkConfig.loadingActivity = this
        // Needed for the page's script to call the bridges.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                staticLoadEndTime = System.currentTimeMillis()
                loadingView.visibility = View.GONE
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (!title.isNullOrEmpty()) titleBar.setTitle(title)
            }
        }
        // Bridges are added before loadUrl because WebView exposes added interfaces only to pages
        // loaded afterwards.
        addBridges()
        campaignUrl = intent.getStringExtra(ServerEnvironment.CAMPAIGN_URL_EXTRA) ?: ""
        loadStartTime = System.currentTimeMillis()
        webView.loadUrl(campaignUrl)
        // Runs after campaignUrl is set, so the create callback receives the real id and URL; a
        // null callback is skipped.
        VelvaTro.campaignCreateCallback?.onCampaignCreate(CampaignInfo(campaignData()))
    }

    /** Registers each bridge on the WebView under its name, with this screen set on it. */
    private fun addBridges() {
        // Each bridge is given this activity through its property, so its calls can act on this
        // screen.
        webView.addJavascriptInterface(PointListenerBridge().also { it.campaignActivity = this }, POINT_BRIDGE)
        webView.addJavascriptInterface(ListenerEventBridge().also { it.campaignActivity = this }, EVENT_BRIDGE)
        webView.addJavascriptInterface(RedirectBridge().also { it.activity = this }, REDIRECT_BRIDGE)
        webView.addJavascriptInterface(ShareBridge().also { it.activity = this }, SHARE_BRIDGE)
        webView.addJavascriptInterface(LoginBridge().also { it.campaignActivity = this }, LOGIN_BRIDGE)
        webView.addJavascriptInterface(RegisterBridge().also { it.activity = this }, REGISTER_BRIDGE)
        webView.addJavascriptInterface(ExternalLinkBridge().also { it.activity = this }, EXTERNAL_LINK_BRIDGE)
    }

    /** What the create and destroy callbacks hand to Dart. */
    private fun campaignData(): Map<String, Any?> =
        mapOf("campaignId" to getCampaignId(), "campaignUrl" to campaignUrl)

    override fun onDestroy() {
        if (SdkConfig.loadingActivity === this) SdkConfig.loadingActivity = null
        // Sends the same id and URL that the create callback received.
        VelvaTro.campaignDestroyCallback?.onCampaignDestroy(CampaignInfo(campaignData()))
        super.onDestroy()
    }

    fun getLoadStartTime(): Long = loadStartTime

    fun getStaticLoadEndTime(): Long = staticLoadEndTime

    /** The campaign's id: the last path segment of its URL. */
    fun getCampaignId(): String = Uri.parse(campaignUrl).lastPathSegment ?: ""

    /**
     * finish() leads to onDestroy, which does the cleanup and sends the destroy report.
     */
    fun finishCampaign() {
        finish()
    }

    companion object {
        /** The names the page's script calls the bridges by: window.<name>.postMessage(message). */
        const val POINT_BRIDGE = "pointListener"
        const val EVENT_BRIDGE = "eventListener"
        const val REDIRECT_BRIDGE = "redirectListener"
        const val SHARE_BRIDGE = "shareListener"
        const val LOGIN_BRIDGE = "loginListener"
        const val REGISTER_BRIDGE = "registerListener"
        const val EXTERNAL_LINK_BRIDGE = "externalLink"
    }
}
