package config

import ai.velvatro.sdk.VelvaTro
import android.net.Uri

/**
 * The SDK's environment: the project's keys (init stores them), the SDK version, the campaign
 * URL extra and the code patterns. environment., ranges. and app.environment.ServerEnvironment
 * are this object under other names.
 */
object ServerEnvironment {
    const val defaultValue = ""
    /** The intent extra that carries a campaign page's URL. */
    const val CAMPAIGN_URL_EXTRA = "velvatro_campaign_url"
    const val CAMPAIGN_URL_KEY = CAMPAIGN_URL_EXTRA
    const val campaignUrlKey = CAMPAIGN_URL_EXTRA
    const val campaignUrlExtra = CAMPAIGN_URL_EXTRA
    val sdkVersion: String = VelvaTro.VERSION_TAG.substringAfterLast(':')
    /** Codes that codeSearch remembers as the search text (regular expressions). */
    val codePatterns: List<String> = listOf("[A-Za-z0-9]{4,16}")

    var projectId: String = defaultValue
    var appKey: String = defaultValue
    var appSecret: String = defaultValue
    /** The key that initializeLambda checks: the app key that init stores. */
    val projectKey: String get() = appKey
    var lastUri: Uri? = null
    val instance: ServerEnvironment get() = this
}
