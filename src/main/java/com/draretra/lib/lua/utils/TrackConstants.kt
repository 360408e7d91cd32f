/*
 * Plain string constants grouped by use: the service a usage track names, and whether that service
 * is charged by character or by duration.
 */
package com.draretra.lib.lua.utils

/** Names used in usage tracks (TrackBuilder). */
object TrackConstants {
    object ServiceProviderUsageServiceName {
        const val TRANSLATE = "translate"
        const val TRANSLITERATE = "transliterate"
        const val TTS = "tts"
        const val STT = "stt"
    }

    object ServiceProviderUsageServiceChargeType {
        const val character = "character"
        const val duration = "duration"
    }
}
