/*
 * Builds a Google ID credential option by passing o_2 two identical bundles made from all four
 * inputs, followed by the autoSelect flag, an empty set and 500.
 */
package app.googlesignin

import androidx.credentials.o_2
import app.util.GoogleIdBundles

class GoogleIdOption(
    val serverClientId: String,
    val nonce: String?,
     val authorizedOnly: Boolean,
     val autoSelect: Boolean,
 ) : o_2(
    GoogleIdBundles.buildBundle( serverClientId,  nonce,  authorizedOnly,  autoSelect),
    GoogleIdBundles.buildBundle( serverClientId,  nonce,  authorizedOnly,  autoSelect),
    autoSelect,
    emptySet(),
     500
) {
    init {
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
    }


}
