// Stand-in for the R8 name of credentials-play-services' sign-in-intent controller (dispatch kind 11):
// g is the callback of the caller's credential request.
package androidx.credentials.playservices.controllers.GetSignInIntent

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialUnknownException

class j_2(private val callback: CredentialManagerCallback<Any?, GetCredentialUnknownException>) {
    fun g() = callback
}
