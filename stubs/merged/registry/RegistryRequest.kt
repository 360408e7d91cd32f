// Stand-in for firebase_core's request for the plugin constants of one Firebase app (ActionRunnable kind 15).
package registry

class RegistryRequest(@JvmField val appName: String)
