// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (Flutter is not served
// by any registry). Channels here carry plain Java values instead of encoded bytes; the one
// implementation is DartExecutor, whose other end is the Dart side that a host or test plays.
package io.flutter.plugin.common;

public interface BinaryMessenger {
  void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

  void setStreamHandler(String channel, EventChannel.StreamHandler handler);

  /** Native code calls a Dart method; result may be null. */
  void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result);

  /** An event channel's sink hands an event, an error or its end to the Dart listener. */
  void sendEvent(String channel, String kind, Object value);
}
