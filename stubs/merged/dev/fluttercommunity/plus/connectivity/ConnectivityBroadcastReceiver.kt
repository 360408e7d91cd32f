// Stand-in for connectivity_plus's receiver (a pub package, not in the tree), under the R8 names the
// merged files read: a its Connectivity (whose b is the ConnectivityManager), b the event sink of Dart's
// stream.
package dev.fluttercommunity.plus.connectivity

import android.net.ConnectivityManager
import io.flutter.plugin.common.EventChannel

class ConnectivityBroadcastReceiver(@JvmField val a: Connectivity, @JvmField val b: EventChannel.EventSink)

class Connectivity(@JvmField val b: ConnectivityManager)
