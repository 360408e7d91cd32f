// Stand-in for an R8-merged class of the app (name kept as the code calls it): E turns the
// transport's shared key text into the AES key bytes.
package androidx.work

import B7.GoogleIdBundles

object K_2 {
    @JvmStatic
    fun E(key: String): ByteArray = GoogleIdBundles.decode(key)
}
