package app.util

import android.os.Bundle

/** The request bundles of the Google ID credential options (app/googlesignin). */
object GoogleIdBundles {
    private const val PREFIX = "com.google.android.libraries.identity.googleid."

    /** The server client id and nonce, which every Google ID request carries. */
    @JvmStatic
    fun baseBundle(serverClientId: String, nonce: String?): Bundle = Bundle().apply {
        putString(PREFIX + "BUNDLE_KEY_SERVER_CLIENT_ID", serverClientId)
        putString(PREFIX + "BUNDLE_KEY_NONCE", nonce)
    }

    /** GoogleIdOption's bundle: only authorized accounts or any, and whether one may be picked alone. */
    @JvmStatic
    fun buildBundle(serverClientId: String, nonce: String?, authorizedOnly: Boolean, autoSelect: Boolean): Bundle =
        baseBundle(serverClientId, nonce).apply {
            putBoolean(PREFIX + "BUNDLE_KEY_FILTER_BY_AUTHORIZED_ACCOUNTS", authorizedOnly)
            putBoolean(PREFIX + "BUNDLE_KEY_AUTO_SELECT_ENABLED", autoSelect)
        }
}
