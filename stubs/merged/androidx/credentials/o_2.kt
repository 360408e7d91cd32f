// Stand-in for an R8-named class of androidx.credentials (not in the app's build), the superclass of
// app/googlesignin's options: a credential option of Google ID tokens. Like CredentialOption it adds
// the auto-select flag and the priority to both bundles.
package androidx.credentials

import android.content.ComponentName
import android.os.Bundle

open class o_2(
    @JvmField val requestData: Bundle,
    @JvmField val candidateQueryData: Bundle,
    @JvmField val isAutoSelectAllowed: Boolean,
    @JvmField val allowedProviders: Set<ComponentName>,
    @JvmField val typePriorityHint: Int,
) {
    @JvmField val type = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"

    init {
        for (bundle in listOf(requestData, candidateQueryData)) {
            bundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", isAutoSelectAllowed)
            bundle.putInt("androidx.credentials.BUNDLE_KEY_TYPE_PRIORITY_VALUE", typePriorityHint)
        }
    }
}
