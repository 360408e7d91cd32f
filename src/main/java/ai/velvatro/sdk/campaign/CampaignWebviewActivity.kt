package ai.velvatro.sdk.campaign

import ai.velvatro.sdk.R
import ai.velvatro.sdk.SdkConfig
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import config.ServerEnvironment

/**
 * The campaign screen: the title bar (VelvaTroCampaignLayout) over a WebView that loads the URL of
 * the intent's campaign URL extra.
 */
class CampaignWebviewActivity : Activity() {
    private var loadStartTime = 0L
    private var staticLoadEndTime = 0L
    var campaignUrl: String = ""
        private set
    internal lateinit var titleBar: VelvaTroCampaignLayout
        private set
    lateinit var webView: WebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.velvatro_campaign_activity)
        titleBar = findViewById<VelvaTroCampaignLayout>(R.id.campaignTitleBar)!!
        webView = findViewById<WebView>(R.id.campaignWebView)!!
        titleBar.setWebView(webView)
        titleBar.setTitle(SdkConfig.initTitle)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                staticLoadEndTime = System.currentTimeMillis()
                view.title?.let { if (it.isNotEmpty()) titleBar.setTitle(it) }
            }
        }
        campaignUrl = intent.getStringExtra(ServerEnvironment.CAMPAIGN_URL_EXTRA) ?: ""
        loadStartTime = System.currentTimeMillis()
        webView.loadUrl(campaignUrl)
    }

    fun getLoadStartTime(): Long = loadStartTime

    fun getStaticLoadEndTime(): Long = staticLoadEndTime

    /** The campaign's id: the last path segment of its URL. */
    fun getCampaignId(): String = Uri.parse(campaignUrl).lastPathSegment ?: ""

    fun finishCampaign() {
        finish()
    }
}
