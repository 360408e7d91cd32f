// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): X25519 key
// agreement, handed on to Tink's X25519.
package Z5

import com.google.crypto.tink.subtle.X25519
import java.security.InvalidKeyException

object AppUtils {
    @Throws(InvalidKeyException::class)
    fun computeSharedSecret(privateKey: ByteArray, peerPublicValue: ByteArray): ByteArray =
        X25519.computeSharedSecret(privateKey, peerPublicValue)
}
