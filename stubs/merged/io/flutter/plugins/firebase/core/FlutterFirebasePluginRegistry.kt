// Stand-in for firebase_core's registry of FlutterFire plugins (a pub package, not in the tree): each
// plugin's constants for an app, by channel name; b hands them all to the result.
package io.flutter.plugins.firebase.core

import registry.RegistryRequest
import com.google.android.gms.tasks.TaskCompletionSource

object FlutterFirebasePluginRegistry {
    @JvmField val plugins = LinkedHashMap<String, (String) -> Map<String, Any?>>()

    @JvmStatic
    fun b(request: RegistryRequest?, result: TaskCompletionSource<Any?>?) {
        try {
            val constants = LinkedHashMap<String, Any?>()
            for ((channel, plugin) in plugins) constants[channel] = plugin(request!!.appName)
            result?.setResult(constants)
        } catch (e: Exception) {
            result?.setException(e)
        }
    }
}
