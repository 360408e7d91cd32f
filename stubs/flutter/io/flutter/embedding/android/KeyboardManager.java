// Stand-in for the Flutter embedding's KeyboardManager: only the callback a key responder answers with.
package io.flutter.embedding.android;

public final class KeyboardManager {
  private KeyboardManager() {
  }

  public interface Responder {
    interface OnKeyEventHandledCallback {
      void onKeyEventHandled(boolean canHandleEvent);
    }
  }
}
