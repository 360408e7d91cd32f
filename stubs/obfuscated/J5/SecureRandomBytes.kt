// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): random bytes,
// handed on to Tink's Random.
package J5

import com.google.crypto.tink.subtle.Random

object SecureRandomBytes {
    fun nextBytes(size: Int): ByteArray = Random.randBytes(size)
}
