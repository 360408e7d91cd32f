/*
 * Helpers that set a JSON Content-Type on a header map and serialize a JSONObject or a map into an
 * application/json request body.
 */
package com.draretra.lib.lua.core

import json.JsonSerializer

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * 添加公共Header
 */
fun MutableMap<String, String>.appendCommonHeader(): MutableMap<String, String> {
    // Overwrites any existing Content-Type and returns the same map, so calls can be chained.
    this["Content-Type"] = "application/json"
    return this
}

fun JSONObject.toBody(): RequestBody {
    return this.toString().toRequestBody("application/json".toMediaTypeOrNull())
}

fun Map<String, *>.toBody(): RequestBody {
    return JsonSerializer.gson.toJson(this).toRequestBody("application/json".toMediaTypeOrNull())
}
