// Stand-in for androidx.credentials' GetCredentialUnknownException (credentials is not in the app's build).
package androidx.credentials.exceptions

class GetCredentialUnknownException(message: String?) : Exception(message)
