package com.draretra.lib.lua.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * One shared Gson for the library, reached as GsonParser.getInstance() or through Provider.
 */
class GsonParser private constructor() {
    private val gson: Gson = GsonBuilder().create()

    fun toJsonString(value: Any?): String = gson.toJson(value)

    fun <T> toObject(json: String, type: Class<T>): T = gson.fromJson(json, type)

    object Provider {
        private val instance = GsonParser()

        fun getInstance(): GsonParser = instance
    }

    companion object {
        fun getInstance(): GsonParser = Provider.getInstance()
    }
}
