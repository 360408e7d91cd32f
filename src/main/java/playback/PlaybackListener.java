package playback;

import app.audio.plugin.AudioPlayerPlugin;
import app.audio.plugin.NotificationInfo;

/**
 * Hears the presses on the audio notification's buttons; kind says whom it tells.
 */
public class PlaybackListener {
  private final int kind;
  private final Object a;
  private final Object b;

  public PlaybackListener(int kind, Object a, Object b) {
    this.kind = kind;
    this.a = a;
    this.b = b;
  }

  public void onPrevious() {
    send("previous");
  }

  public void onPlayPause() {
    send("playPause");
  }

  public void onNext() {
    send("next");
  }

  private void send(String action) {
    switch (kind) {
      case 7:
        // Tells Dart on the plugin's channel which button of which player was pressed.
        ((AudioPlayerPlugin) a).channel.invokeMethod(action, ((NotificationInfo) b).playerId);
        break;
      default:
        break;
    }
  }
}
