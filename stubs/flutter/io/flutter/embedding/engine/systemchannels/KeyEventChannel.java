// Stand-in for the Flutter embedding's KeyEventChannel: only the handler of the framework's answer.
package io.flutter.embedding.engine.systemchannels;

public final class KeyEventChannel {
  private KeyEventChannel() {
  }

  public interface EventResponseHandler {
    void onFrameworkResponse(boolean isEventHandled);
  }
}
