// Stand-in for the FlutterFire Crashlytics plugin's FlutterError (a parameter type in
// app/util/VelvaTroUtils.kt): a Dart error reported as fatal.
package io.flutter.plugins.firebase.crashlytics;

public class FlutterError extends Exception {
  public FlutterError(String message) {
    super(message);
  }
}
