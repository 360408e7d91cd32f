package com.draretra.lib.lua.utils

import android.content.Context
import com.draretra.lib.lua.core.TranslationApi

/**
 * A named key-value store of strings, kept in the app's private preferences file of that name.
 */
class KVCacheModel(id: String) {
    private val preferences = TranslationApi.obtainApp()!!.getSharedPreferences(id, Context.MODE_PRIVATE)

    fun containKey(key: String): Boolean = preferences.contains(key)

    fun encode(key: String, value: String): Boolean = preferences.edit().putString(key, value).commit()

    fun decodeString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
