// Stand-in for the R8 name of credentials-play-services' begin-sign-in controller (dispatch kind 10):
// f is the callback of the caller's credential request.
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialUnknownException

class k_2(private val callback: CredentialManagerCallback<Any?, GetCredentialUnknownException>) {
    fun f() = callback
}
