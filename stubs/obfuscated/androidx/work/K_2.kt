// Stand-in for an R8-merged class of the app (name kept as the code calls it): E turns the
// transport's shared key text into the AES key bytes; C is the id of this run of the app (the
// attribution SDK's session id).
package androidx.work

import B7.GoogleIdBundles
import java.util.UUID

object K_2 {
    @JvmStatic
    fun E(key: String): ByteArray = GoogleIdBundles.decode(key)

    private val sessionId = UUID.randomUUID().toString()

    @JvmStatic
    fun C(): String = sessionId
}
