/*
 * The service keeps itself in the static INSTANCE from onCreate until onDestroy, so other code
 * reaches the running service through that field. packageName, notificationInfo and
 * playbackListener must be set before buildNotification runs or a button is pressed. Each button
 * sends a broadcast whose action is packageName plus a suffix, and actionReceiver maps that action
 * back to previous, play-pause or next.
 */
package com.flutter.audioplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;

import app.audio.plugin.NotificationInfo;

import com.draretra.persianai.R;

import playback.PlaybackListener;

/**
 * The foreground service behind the audio notification. AudioPlayerPlugin fills its fields and
 * takes it in and out of the foreground; the service builds the notification and turns presses on
 * its buttons into calls on playbackListener.
 */
public class HTAudioService extends Service {
  /**
   * Id of the notification channel that onCreate creates; buildNotification posts to this channel
   * on Android O and later.
   */
  private static final String CHANNEL_ID = "ht_audioplayer";

  public static HTAudioService INSTANCE;

  /**
   * True while actionReceiver is registered: onDestroy unregisters the receiver only then, and
   * unregistering a receiver that is not registered throws.
   */
  public boolean isForeground;
  public NotificationInfo notificationInfo;
  public PlaybackListener playbackListener;
  public String packageName;
  /** The last cover loaded, and the URL it came from. */
  public Bitmap cover;
  public String coverUrl;

  public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // These names come from packageName, so a press only matches when packageName is the same
      // one used to build the buttons' intents.
      if (action.equals(previousAction())) {
        playbackListener.onPrevious();
      } else if (action.equals(playPauseAction())) {
        playbackListener.onPlayPause();
      } else if (action.equals(nextAction())) {
        playbackListener.onNext();
      }
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    INSTANCE = this;
    // Notification channels exist only from Android O; IMPORTANCE_LOW keeps the notification
    // silent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
          getString(R.string.audio_channel_name), NotificationManager.IMPORTANCE_LOW);
      ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_NOT_STICKY: if the system kills the service, it is not recreated on its own.
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // No binding is offered; the service is reached through INSTANCE.
    return null;
  }

  @Override
  public void onDestroy() {
    if (isForeground) {
      unregisterReceiver(actionReceiver);
      isForeground = false;
    }
    // Cleared so that no caller keeps using a destroyed service.
    INSTANCE = null;
    super.onDestroy();
  }

  /**
   * With packageName "a.b" this gives "a.b.previous"; the three action names differ only by their
   * suffix.
   */
  public String previousAction() {
    return packageName + ".previous";
  }

  public String playPauseAction() {
    return packageName + ".playPause";
  }

  public String nextAction() {
    return packageName + ".next";
  }

  /**
   * The media notification for notificationInfo: title, subtitle, the cover when it belongs to
   * this coverUrl, and previous / play-pause / next as its flags say (only play-pause in
   * onlyOneMode). A tap opens mainActivityName.
   */
  public Notification buildNotification() {
    NotificationInfo info = notificationInfo;
    Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
    builder.setSmallIcon(R.drawable.ic_audio_notification)
        .setContentTitle(info.title)
        .setContentText(info.subTitle)
        .setOngoing(info.isPlaying)
        .setShowWhen(false)
        .setVisibility(Notification.VISIBILITY_PUBLIC);
    // The cover is shown only when it was loaded for this track's coverUrl, so a bitmap left over
    // from an earlier track is not shown.
    if (cover != null && info.coverUrl != null && info.coverUrl.equals(coverUrl)) {
      builder.setLargeIcon(cover);
    }
    int count = 0;
    if (!info.onlyOneMode && info.hasPrevious) {
      builder.addAction(action(R.drawable.ic_audio_previous, R.string.audio_previous, previousAction()));
      count++;
    }
    builder.addAction(info.isPlaying
        ? action(R.drawable.ic_audio_pause, R.string.audio_pause, playPauseAction())
        : action(R.drawable.ic_audio_play, R.string.audio_play, playPauseAction()));
    count++;
    if (!info.onlyOneMode && info.hasNext) {
      builder.addAction(action(R.drawable.ic_audio_next, R.string.audio_next, nextAction()));
      count++;
    }
    // Every added button goes into the compact view by its index. With no previous and a next, the
    // actions are play-pause (0) and next (1), so compact is {0, 1}. At most three buttons are
    // ever added.
    int[] compact = new int[count];
    for (int i = 0; i < count; i++) {
      compact[i] = i;
    }
    builder.setStyle(new Notification.MediaStyle().setShowActionsInCompactView(compact));
    // Without mainActivityName, tapping the notification opens nothing.
    if (info.mainActivityName != null) {
      Intent open = new Intent().setClassName(this, info.mainActivityName)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      builder.setContentIntent(PendingIntent.getActivity(this, 0, open,
          PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
    }
    return builder.build();
  }

  private Notification.Action action(int icon, int title, String action) {
    // setPackage keeps the broadcast inside packageName's app. FLAG_UPDATE_CURRENT reuses an
    // existing PendingIntent for the same action, and Android 12 and later require FLAG_IMMUTABLE
    // or FLAG_MUTABLE on new PendingIntents.
    Intent intent = new Intent(action).setPackage(packageName);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, action.hashCode(), intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    return new Notification.Action.Builder(Icon.createWithResource(this, icon), getString(title), pendingIntent).build();
  }
}
