/*
 * Connects a Flutter method channel named "ht_audioplayer" to HTAudioService, a foreground service
 * that shows a playback notification. Each call builds a NotificationInfo from the argument map
 * and hands it to the service's static INSTANCE, which is the state shared with the service. If
 * the service is not running yet, the plugin starts it and schedules a DelayedAction for 500 ms
 * later. Attaching to an activity records the activity and its class name, and that name becomes
 * the default mainActivityName. Attaching to the engine, detaching from the engine and a full
 * detach from the activity all stop the service.
 */
package app.audio.plugin;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.flutter.audioplayer.HTAudioService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import playback.PlaybackListener;

import tasks.DelayedAction;

public class AudioPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /**
   * Holds the application context from the engine binding. It is null before onAttachedToEngine
   * and after onDetachedFromEngine, so every service call checks it first.
   */
  public Context context;
  /**
   * Class name of the attached activity, used by startNotification when the caller sends no
   * mainActivityName; detaching does not clear it.
   */
  public String activityName;
  /**
   * Cleared on every detach, so moveTaskToBack checks it for null before use.
   */
  public Activity activity;
  public MethodChannel channel;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ht_audioplayer");
    channel.setMethodCallHandler(this);
    context = flutterPluginBinding.getApplicationContext();
    // Stops any HTAudioService still running before this engine begins sending calls.
    stopService();
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    final String method = call.method;
    if ("showAudioNotification".equals(method)) {
      // Assumes the arguments are a Map. A missing key keeps the default: empty title and
      // subTitle, and whatever NotificationInfo sets for the rest. A value of the wrong type, such
      // as "true" sent as a string for isPlaying, throws ClassCastException.
      Map args = (Map) call.arguments;
      NotificationInfo notificationInfo = new NotificationInfo();
      notificationInfo.title = "";
      notificationInfo.subTitle = "";
      if (args.containsKey("playerId")) {
        notificationInfo.playerId = ((String) args.get("playerId"));
      }
      if (args.containsKey("title")) {
        notificationInfo.title = ((String) args.get("title"));
      }
      if (args.containsKey("subTitle")) {
        notificationInfo.subTitle = ((String) args.get("subTitle"));
      }
      if (args.containsKey("coverUrl")) {
        notificationInfo.coverUrl = ((String) args.get("coverUrl"));
      }
      if (args.containsKey("isPlaying")) {
        notificationInfo.isPlaying = ((Boolean) args.get("isPlaying"));
      }
      if (args.containsKey("hasNext")) {
        notificationInfo.hasNext = ((Boolean) args.get("hasNext"));
      }
      if (args.containsKey("hasPrevious")) {
        notificationInfo.hasPrevious = ((Boolean) args.get("hasPrevious"));
      }
      // Duration and position are read and checked, but not stored
      if (args.containsKey("durationInSecond")) {
        ((Integer) args.get("durationInSecond")).intValue();
      }
      if (args.containsKey("positionInSecond")) {
        ((Integer) args.get("positionInSecond")).intValue();
      }
      if (args.containsKey("mainActivityName")) {
        notificationInfo.mainActivityName = ((String) args.get("mainActivityName"));
      }
      if (args.containsKey("onlyOneMode")) {
        notificationInfo.onlyOneMode = ((Boolean) args.get("onlyOneMode"));
      }
      // Both a running service and a context are needed to show the notification now; otherwise
      // the service is started and the info is handed to a DelayedAction posted for 500 ms later.
      if (HTAudioService.INSTANCE != null && context != null) {
        startNotification(notificationInfo);
      } else {
        if (context != null) {
          context.startService(new Intent(context, HTAudioService.class));
        }
        new Handler().postDelayed(new DelayedAction(this, notificationInfo, 17, false), 500)
        ;
      }
      // Reports success right away, even when the notification is only scheduled.
      result.success(true);
    } else if ("hideAudioNotification".equals(method)) {
      // isForeground is set together with registering actionReceiver in startNotification, so this
      // branch undoes both and stopForeground(true) removes the notification. A repeated call
      // finds the flag false and does nothing.
      if (HTAudioService.INSTANCE != null && HTAudioService.INSTANCE.isForeground) {
        HTAudioService.INSTANCE.unregisterReceiver(HTAudioService.INSTANCE.actionReceiver);
        HTAudioService.INSTANCE.isForeground = false;
        HTAudioService.INSTANCE.stopForeground(true);
      }
      result.success(true);
    } else if ("moveTaskToBack".equals(method)) {
      // Sends the whole task to the background without finishing it; skipped when no activity is
      // attached or it is finishing.
      if (activity != null && !activity.isFinishing()) {
        activity.moveTaskToBack(true);
      }
      result.success(true);
    } else {
      result.notImplemented();
    }
  }

  /**
   * Does nothing unless the service is running and a context exists. notificationInfo is stored on
   * the service before any buildNotification call, and the cover load starts before the
   * notification is refreshed. The first call registers the action receiver and calls
   * startForeground; later calls repost with notify instead.
   */
  public final void startNotification(NotificationInfo notificationInfo) {
    if (HTAudioService.INSTANCE != null && context != null) {
      // Falls back to the attached activity's class name, which stays null if no activity has
      // attached yet.
      if (notificationInfo.mainActivityName == null) {
        notificationInfo.mainActivityName = activityName;
      }
      HTAudioService.INSTANCE.notificationInfo = notificationInfo;
      Context applicationContext = HTAudioService.INSTANCE.getApplicationContext();
      if (HTAudioService.INSTANCE.notificationInfo != null) {
        String coverUrl = HTAudioService.INSTANCE.notificationInfo.coverUrl;
        // A blank or whitespace-only URL such as "  " trims to empty and skips the load. Glide
        // loads asynchronously into a CoverImageTarget that holds the service and the URL.
        if (coverUrl != null && !coverUrl.trim().isEmpty()) {
          // Load the cover image for the notification
          Preconditions.checkNotNull(applicationContext,
              "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
          Glide.with(applicationContext).asBitmap().load(coverUrl).into(new CoverImageTarget(HTAudioService.INSTANCE, coverUrl));
        }
      }
      // Uses the same id, 1920, as startForeground, so the existing notification is replaced and
      // not duplicated.
      if (HTAudioService.INSTANCE.isForeground) {
        NotificationManager notificationManager = (NotificationManager) HTAudioService.INSTANCE.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1920, HTAudioService.INSTANCE.buildNotification());
      }
      // Replaced on every call with a listener that holds this plugin and the newest info.
      HTAudioService.INSTANCE.playbackListener = new PlaybackListener(7, this, notificationInfo);
      ContextCompat.startForegroundService(context, new Intent(context, HTAudioService.class));
      HTAudioService.INSTANCE.packageName = HTAudioService.INSTANCE.getApplicationContext().getPackageName();
      // Register the notification action receiver and go foreground once
      if (!HTAudioService.INSTANCE.isForeground) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HTAudioService.INSTANCE.previousAction());
        filter.addAction(HTAudioService.INSTANCE.playPauseAction());
        filter.addAction(HTAudioService.INSTANCE.nextAction());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          HTAudioService.INSTANCE.registerReceiver(HTAudioService.INSTANCE.actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          HTAudioService.INSTANCE.registerReceiver(HTAudioService.INSTANCE.actionReceiver, filter);
        }
        // The flag is set only after startForeground, so later calls take the notify path and skip
        // registering the receiver again.
        HTAudioService.INSTANCE.startForeground(1920, HTAudioService.INSTANCE.buildNotification());
        HTAudioService.INSTANCE.isForeground = true;
      }
    }
  }

  /**
   * Without a context there is no call to make. Stopping a service that is not running has no
   * effect.
   */
  public final void stopService() {
    if (context != null) {
      context.stopService(new Intent(context, HTAudioService.class));
    }
  }

  @Override
  public void onDetachedFromActivity() {
    // A full detach ends the service and its notification, while a detach for a configuration
    // change only clears the activity.
    stopService();
    activity = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    this.activity = null;
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    activityName = binding.getActivity().getComponentName().getClassName();
    this.activity = binding.getActivity();
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
    // Runs before context is nulled, because stopService needs the context. Removing the handler
    // stops calls from reaching this instance.
    stopService();
    channel.setMethodCallHandler(null);
    channel = null;
    context = null;
  }
}
