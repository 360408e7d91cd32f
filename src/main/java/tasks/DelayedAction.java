package tasks;

import app.audio.plugin.AudioPlayerPlugin;
import app.audio.plugin.NotificationInfo;

/**
 * A Runnable posted for later; kind says what it runs on its two values.
 */
public class DelayedAction implements Runnable {
  private final Object plugin;
  private final Object notificationInfo;
  private final int kind;

  public DelayedAction(Object plugin, Object notificationInfo, int kind, boolean flag) {
    this.plugin = plugin;
    this.notificationInfo = notificationInfo;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 17:
        // The audio notification, once the service started for it is running.
        ((AudioPlayerPlugin) plugin).startNotification((NotificationInfo) notificationInfo);
        break;
      default:
        break;
    }
  }
}
