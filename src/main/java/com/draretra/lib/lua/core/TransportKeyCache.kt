package com.draretra.lib.lua.core

/** The process-wide keys of the encrypted transport (server public key, client public key, shared key). */
object TransportKeyCache {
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
