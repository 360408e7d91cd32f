/*
 * Finishes the campaign webview activity when Dart's answer to the registration call equals
 * "defined". Other replies, errors and notImplemented are ignored.
 */
package app.flutter

import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import io.flutter.plugin.common.MethodChannel

class RegistrationResultHandler (private val activity: CampaignWebviewActivity) : MethodChannel.Result {
    override fun success(result: Any?) {
        // The comparison uses equals, so a null or non-string result never matches.
        if (result == "defined") {
            activity.finish()
        }
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}

    override fun notImplemented() {}

}
