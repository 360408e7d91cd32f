/*
 * Builds a new map of tracing and app identity headers on every call. The trace id is a random
 * UUID with its dashes removed, 32 hex characters, so each request gets its own id while the span
 * id stays fixed. A null channel becomes an empty string.
 */
package com.draretra.lib.lua.core

import java.util.UUID

object CommonHeaders {

    fun obtainHeaders(): Map<String, String> {
        val map = mapOf(
            "X-B3-Traceid" to UUID.randomUUID().toString().replace("-", ""),
            "X-B3-Spanid" to "0000000000000001",
            "X-B3-Sampled" to "1",
            "X-Translate-Uid" to EngineSDK.obtainAppInfoHandler().obtainUserId().toString(),
            "X-Translate-Version" to EngineSDK.obtainAppInfoHandler().obtainAppVersion(),
            "X-Translate-Os" to "android",
            "X-Translate-Build" to EngineSDK.obtainAppInfoHandler().obtainBuild(),
            "X-Translate-Channel" to (EngineSDK.obtainAppInfoHandler().obtainChannel() ?: "")
        )
        return map
    }
}
