package app.audio.plugin;

/**
 * What the audio notification shows, as Dart sent it to showAudioNotification.
 */
public class NotificationInfo {
  public String playerId;
  public String title;
  public String subTitle;
  public String coverUrl;
  public boolean isPlaying;
  public boolean hasNext;
  public boolean hasPrevious;
  public String mainActivityName;
  public boolean onlyOneMode;
}
