// Stand-in for the Flutter embedding's BasicMessageChannel: only its handler and reply types, which
// the merged webview_flutter code implements.
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
  private BasicMessageChannel() {
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }

  public interface Reply<T> {
    void reply(T reply);
  }
}
