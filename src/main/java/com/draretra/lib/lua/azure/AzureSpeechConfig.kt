package com.draretra.lib.lua.azure

import com.microsoft.cognitiveservices.speech.SpeechConfig
import java.net.URI

/** Speech configs from an STS token and region, where the region may also name the service's ws:// or wss:// host. */
object AzureSpeechConfig {
    @JvmStatic
    fun fromAuthorizationToken(token: String?, region: String?): SpeechConfig =
        if (region != null && (region.startsWith("ws://") || region.startsWith("wss://"))) {
            SpeechConfig.fromHost(URI(region)).apply { authorizationToken = token }
        } else {
            SpeechConfig.fromAuthorizationToken(token, region)
        }
}
