/*
 * Turns each JSONObject from the Lua track listener into a map on the main thread and sends it to
 * Dart as handlerDataTrack.
 */
package com.draretra.flutter.ht_translation

import android.util.Log
import com.google.gson.GsonBuilder
import com.draretra.lib.lua.core.ServiceTrackListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * lua发出的上报 转发 到Flutter侧
 */
class ServiceTrackForwarder(private val plugin: HtTranslationPlugin) : ServiceTrackListener {
    override fun onTrack(data: JSONObject) {
        MainScope().launch {
            val gson = GsonBuilder().create()
            // Goes through JSON text because the channel takes maps rather than JSONObject; Gson
            // reads numbers as Double, so 3 arrives as 3.0.
            val map: Map<*, *> = gson.fromJson(data.toString(), MutableMap::class.java)
            plugin.channel.invokeMethod("handlerDataTrack", map)
        }
        // Runs on the calling thread without waiting for the coroutine.
        Log.i("HtTranslationPlugin", "onTrack: $data")
    }
}
