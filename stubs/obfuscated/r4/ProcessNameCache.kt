// Stand-in for an R8-renamed holder of the app (name kept as the code calls it): the process-wide
// keys of the encrypted transport (server public key, client public key, shared key).
package r4

object ProcessNameCache {
    class Keys {
        @Volatile var publicKey: String? = null
        @Volatile var clientPublic: String? = null
        @Volatile var sharedKey: String? = null
    }

    class Session {
        private val keys = Keys()

        fun keys(): Keys = keys
    }

    private val session = Session()

    fun session(): Session = session
}
