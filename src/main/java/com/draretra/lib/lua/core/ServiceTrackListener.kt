package com.draretra.lib.lua.core

import org.json.JSONObject

/** Receives the usage track of each finished job. */
fun interface ServiceTrackListener {
    fun onTrack(data: JSONObject)
}
