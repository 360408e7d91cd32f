/*
 * Picks the audio source a session reads: a microphone stream or pushed bytes.
 */
package com.draretra.lib.lua.azure.msstt

enum class DATA_TYPE {
    MICROPHONE,
    STREAM
}
