// Stand-in for home_widget's background service (a pub package, not in the tree): the channel its
// background calls go to Dart on (ActionRunnable kind 12).
package es.antonborri.home_widget

import io.flutter.plugin.common.MethodChannel

class HomeWidgetBackgroundService(@JvmField val channel: MethodChannel)
