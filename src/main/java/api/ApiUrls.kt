package api

import ai.velvatro.sdk.VelvaTro
import android.content.pm.PackageManager

/**
 * The server's URLs. The base URL is the app's manifest meta-data "ai.velvatro.sdk.BaseUrl", as
 * the SDK reads its settings.
 */
object ApiUrls {
    const val BASE_URL_KEY = "ai.velvatro.sdk.BaseUrl"

    val baseUrl: String
        get() {
            val context = VelvaTro.instance?.context ?: return ""
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return info.metaData?.getString(BASE_URL_KEY)?.trimEnd('/') ?: ""
        }
    val linkUrl: String get() = "$baseUrl/v1/link"
    val campaignInfoUrl: String get() = "$baseUrl/v1/campaign"
    val campaignReportUrl: String get() = "$baseUrl/v1/campaign/report"
}
