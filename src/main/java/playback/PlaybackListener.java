package playback;

import app.audio.plugin.AudioPlayerPlugin;
import app.audio.plugin.NotificationInfo;

/**
 * Hears the presses on the audio notification's buttons; kind says whom it tells.
 */
public class PlaybackListener {
  private final int kind;
  private final Object plugin;
  private final Object notificationInfo;

  public PlaybackListener(int kind, Object plugin, Object notificationInfo) {
    this.kind = kind;
    this.plugin = plugin;
    this.notificationInfo = notificationInfo;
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
        ((AudioPlayerPlugin) plugin).channel.invokeMethod(action, ((NotificationInfo) notificationInfo).playerId);
        break;
      default:
        break;
    }
  }
}
