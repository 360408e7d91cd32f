package com.draretra.lib.lua.speech

import org.json.JSONObject

/** Hands a speech task its STS token: `{"token": ..., "region": ...}`. */
fun interface IStsCallback {
    fun onStsGot(): JSONObject
}
