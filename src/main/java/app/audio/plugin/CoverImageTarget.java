package app.audio.plugin;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flutter.audioplayer.HTAudioService;

/**
 * Receives the cover loaded for one coverUrl and puts it on the service's notification, unless
 * another cover has been asked for since.
 */
public class CoverImageTarget extends CustomTarget<Bitmap> {
  private final HTAudioService service;
  private final String coverUrl;

  public CoverImageTarget(HTAudioService service, String coverUrl) {
    this.service = service;
    this.coverUrl = coverUrl;
  }

  @Override
  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    if (service.notificationInfo == null || !coverUrl.equals(service.notificationInfo.coverUrl)) {
      return;
    }
    service.cover = resource;
    service.coverUrl = coverUrl;
    // A cover from the memory cache arrives before startNotification goes foreground; the first
    // buildNotification then picks it up.
    if (service.isForeground) {
      NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(1920, service.buildNotification());
    }
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
  }
}
