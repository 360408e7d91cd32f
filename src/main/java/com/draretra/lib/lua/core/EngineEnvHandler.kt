package com.draretra.lib.lua.core

/** Where the app's translation backend is, and its public key for the encrypted transport. */
interface EngineEnvHandler {
    fun obtainEndPoint(): String
    fun obtainPublicKey(): String
}
