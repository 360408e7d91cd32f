// Stand-in for the firebase_core Flutter plugin's Pigeon results (a pub package, not in the tree).
package io.flutter.plugins.firebase.core;

public final class GeneratedAndroidFirebaseCore {
  private GeneratedAndroidFirebaseCore() {
  }

  public interface Result {
    void success(Object result);

    void error(Throwable error);
  }

  public interface VoidResult {
    void success();

    void error(Throwable error);
  }
}
