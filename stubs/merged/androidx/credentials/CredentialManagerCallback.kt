// Stand-in for androidx.credentials' CredentialManagerCallback (credentials is not in the app's build).
package androidx.credentials

interface CredentialManagerCallback<R, E : Any> {
    fun onResult(result: R)
    fun onError(e: E)
}
