// Stand-in for the NetEase quick login Flutter plugin's QuickLoginHelper (a pub package, not in the
// tree): the Dart event stream that login results go to.
package com.netease.nis.quicklogin_flutter_plugin

import io.flutter.plugin.common.EventChannel

class QuickLoginHelper(@JvmField val events: EventChannel.EventSink?)
