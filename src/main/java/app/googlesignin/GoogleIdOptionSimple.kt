/*
 * Variant of the Google ID option that builds both of its bundles from the client id, nonce and
 * login hint, and always passes true and 2000 to o_2.
 */
package app.googlesignin

import androidx.credentials.o_2
import app.util.AppUtils

class GoogleIdOptionSimple : o_2 {
    val serverClientId:String
    val nonce:String?
    val loginHint:String?
    constructor(
        serverClientId: String,
        nonce: String?,
        loginHint: String?
    ) : super(
        AppUtils.buildGoogleIdBundle( serverClientId,  nonce,  loginHint),
        AppUtils.buildGoogleIdBundle( serverClientId,  nonce,  loginHint),
        true,
        emptySet(),
        2000
    ) {
        this.serverClientId=serverClientId
        this.nonce=nonce
        this.loginHint=loginHint

        // This check runs only after super() has been called, so buildGoogleIdBundle has already
        // received an empty id by the time this throws.
        require(serverClientId.isNotEmpty()) { "serverClientId should not be empty" }
    }




}
