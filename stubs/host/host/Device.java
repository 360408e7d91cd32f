// Part of the host run (a stand-in for the rest of the device): what Android does with the app's
// services and notifications. Services the app starts are created and started, and destroyed when the
// app stops them; the notification shade prints each notification the app posts or removes (as a
// Robolectric shadow of NotificationManager that AppHost installs) and presses a shown action. An
// activity of the app that the app starts is created and resumed, printing `activity <class> <url>`
// (the URL its WebView loads, else the intent's data), and destroyed once it finishes.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.io.PrintStream;
import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

public final class Device {
  private static final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
  private static Application application;
  private static int startId;

  private Device() {
  }

  /** Stops the services the app stopped since the last step, then starts those it started. */
  public static void step() {
    if (application != RuntimeEnvironment.getApplication()) {
      // A new app (the next test): the last one's services end with it.
      for (ServiceController<? extends Service> service : services.values()) {
        service.destroy();
      }
      services.clear();
      application = RuntimeEnvironment.getApplication();
      activities.clear();
    }
    activities();
    ShadowApplication device = shadowOf(application);
    for (Intent intent = device.getNextStoppedService(); intent != null; intent = device.getNextStoppedService()) {
      ServiceController<? extends Service> service = services.remove(intent.getComponent());
      if (service != null) {
        service.destroy();
      }
    }
    for (Intent intent = device.getNextStartedService(); intent != null; intent = device.getNextStartedService()) {
      ServiceController<? extends Service> service = services.get(intent.getComponent());
      if (service == null) {
        try {
          service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException("no service " + intent.getComponent(), e);
        }
        services.put(intent.getComponent(), service);
      }
      service.withIntent(intent).startCommand(0, ++startId);
    }
  }

  private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  public static PrintStream out = System.out;

  /** Runs the activities of the app that it started, and ends those that finished. */
  private static void activities() {
    Application app = RuntimeEnvironment.getApplication();
    for (Intent intent = shadowOf(app).peekNextStartedActivity(); intent != null
        && intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
        intent = shadowOf(app).peekNextStartedActivity()) {
      shadowOf(app).getNextStartedActivity();
      Class<? extends Activity> type;
      try {
        type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("no activity " + intent.getComponent(), e);
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      activities.add(controller);
      WebView web = find(controller.get().getWindow().getDecorView(), WebView.class);
      String url = web != null ? shadowOf(web).getLastLoadedUrl() : String.valueOf(intent.getData());
      out.println("activity " + type.getName() + " " + url);
    }
    for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
      if (controller.get().isFinishing()) {
        activities.remove(controller);
        controller.pause().stop().destroy();
        out.println("activity " + controller.get().getClass().getName() + " finished");
      }
    }
  }

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) {
      return type.cast(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Presses the action with this title (any case) on a shown notification. */
  public static void press(String title) {
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    for (StatusBarNotification shown : manager.getActiveNotifications()) {
      Notification.Action[] actions = shown.getNotification().actions;
      for (int i = 0; actions != null && i < actions.length; i++) {
        if (actions[i].title.toString().equalsIgnoreCase(title)) {
          try {
            actions[i].actionIntent.send();
          } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
          }
          return;
        }
      }
    }
    throw new IllegalArgumentException("no notification shows an action " + title);
  }

  /** The notification as one line: id, title, text, whether it has a large icon, its actions. */
  static String describe(int id, Notification notification) {
    Map<String, Object> shown = new LinkedHashMap<>();
    shown.put("title", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    shown.put("text", notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    shown.put("largeIcon", notification.getLargeIcon() != null);
    List<Object> actions = new ArrayList<>();
    for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
      actions.add(notification.actions[i].title.toString());
    }
    shown.put("actions", actions);
    return "notification " + id + " " + Json.write(shown);
  }

  private static void print(String line) {
    if (DartExecutor.dart instanceof DartSide) {
      ((DartSide) DartExecutor.dart).emit(line);
    }
  }

  /** The notification shade: prints what is posted and removed. */
  @Implements(NotificationManager.class)
  public static class Shade extends ShadowNotificationManager {
    @Implementation
    @Override
    protected void notify(String tag, int id, Notification notification) {
      super.notify(tag, id, notification);
      print(describe(id, notification));
    }

    @Implementation
    @Override
    protected void cancel(String tag, int id) {
      boolean shown = getNotification(tag, id) != null;
      super.cancel(tag, id);
      if (shown) {
        print("notification " + id + " removed");
      }
    }
  }
}
