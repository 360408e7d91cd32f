// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): the key codec of
// the encrypted transport, lower-case hex.
package B7

object GoogleIdBundles {
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    fun decode(text: String): ByteArray = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
