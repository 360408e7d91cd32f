package tasks;

import app.audio.plugin.AudioPlayerPlugin;
import app.audio.plugin.NotificationInfo;

/**
 * A Runnable posted for later; kind says what it runs on its two values.
 */
public class DelayedAction implements Runnable {
  private final Object a;
  private final Object b;
  private final int kind;

  public DelayedAction(Object a, Object b, int kind, boolean flag) {
    this.a = a;
    this.b = b;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      case 17:
        // The audio notification, once the service started for it is running.
        ((AudioPlayerPlugin) a).startNotification((NotificationInfo) b);
        break;
      default:
        break;
    }
  }
}
