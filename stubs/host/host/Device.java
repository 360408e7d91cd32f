// Part of the host run (a stand-in for the rest of the device): what Android does with the app's
// services and notifications. Services the app starts are created and started, and destroyed when the
// app stops them; the notification shade prints each notification the app posts or removes (as a
// Robolectric shadow of NotificationManager that AppHost installs) and presses a shown action. An
// activity of the app that the app starts is created and resumed, printing `activity <class> <url>`
// (the URL its WebView loads, else the intent's data), and destroyed once it finishes, printing
// `activity <class> finished <url>`; the activity below it is paused meanwhile (CLEAR_TOP
// finishes a running one of its class and those above it). A WebView's page loads as the WebView
// engine would load it: fetched, its title handed to the WebChromeClient, then onPageFinished; the
// page's script is played by `page`, which calls a bridge's postMessage on the WebView's JavaBridge
// thread. An ACTION_VIEW intent for another app prints `view <uri>`: the device has a browser for
// http(s) links, and nothing else opens them (ActivityNotFoundException). Toasts print `toast <text>`.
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
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import org.robolectric.util.ReflectionHelpers;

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
      toasts = 0;
      shadowOf(application).checkActivities(true);
      ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
      shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
      for (String scheme : new String[] {"http", "https"}) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, filter);
      }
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
  private static int toasts;
  private static HandlerThread javaBridge;
  private static Application javaBridgeApp;
  public static PrintStream out = System.out;
  /** The activity the app started in (the host's or a test's), under those the app starts. */
  public static ActivityController<? extends Activity> base;

  /** Runs the activities of the app that it started, and ends those that finished. */
  private static void activities() {
    Application app = RuntimeEnvironment.getApplication();
    for (Intent intent = shadowOf(app).peekNextStartedActivity(); intent != null; intent = shadowOf(app).peekNextStartedActivity()) {
      boolean ours = intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
      if (!ours && !Intent.ACTION_VIEW.equals(intent.getAction())) {
        break;
      }
      shadowOf(app).getNextStartedActivity();
      if (!ours) {
        out.println("view " + intent.getData());
        continue;
      }
      Class<? extends Activity> type;
      try {
        type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException("no activity " + intent.getComponent(), e);
      }
      if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
        boolean above = false;
        for (ActivityController<? extends Activity> running : activities) {
          above |= running.get().getClass() == type;
          if (above) {
            running.get().finish();
          }
        }
        finished();
      }
      ActivityController<? extends Activity> below = top();
      if (below != null) {
        below.pause();
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      activities.add(controller);
      WebView web = find(controller.get().getWindow().getDecorView(), WebView.class);
      String url = url(controller.get());
      out.println("activity " + type.getName() + " " + url);
      if (web != null) {
        load(web, url);
      }
    }
    finished();
    List<Toast> shown = shadowOf(app).getShownToasts();
    for (; toasts < shown.size(); toasts++) {
      out.println("toast " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
    }
  }

  private static void finished() {
    ActivityController<? extends Activity> before = top();
    for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
      if (controller.get().isFinishing()) {
        activities.remove(controller);
        (controller == before ? controller.pause() : controller).stop().destroy();
        out.println("activity " + controller.get().getClass().getName() + " finished " + url(controller.get()));
      }
    }
    if (top() != before && top() != null) {
      top().resume();
    }
  }

  /** The URL an activity shows: the one its WebView loaded, else its intent's data. */
  private static String url(Activity activity) {
    WebView web = find(activity.getWindow().getDecorView(), WebView.class);
    return web != null ? shadowOf(web).getLastLoadedUrl() : String.valueOf(activity.getIntent().getData());
  }

  /** The activity on top: the last one the app started that runs, else the one it started in. */
  private static ActivityController<? extends Activity> top() {
    if (!activities.isEmpty()) {
      return activities.get(activities.size() - 1);
    }
    return base != null && base.get().getApplication() == RuntimeEnvironment.getApplication() ? base : null;
  }

  /** What the WebView engine does with a page: fetches it, hands on its title, then its end. */
  private static void load(WebView web, String url) {
    try {
      HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
      String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      Matcher title = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL).matcher(html);
      if (title.find() && shadowOf(web).getWebChromeClient() != null) {
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
      }
    } catch (IOException | IllegalArgumentException e) {
      out.println("page " + url + " not loaded: " + e);
    }
    if (shadowOf(web).getWebViewClient() != null) {
      shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }
  }

  /**
   * The page's script calls window.<bridge>.postMessage(message) in the campaign screen opened
   * last; it runs on the WebView's JavaBridge thread, and a Java exception it raises goes back to
   * the script (printed), as the WebView does, while the screen stays open.
   */
  public static void page(String bridge, String message) throws InterruptedException {
    Object target = null;
    for (ActivityController<? extends Activity> running : activities) {
      WebView web = find(running.get().getWindow().getDecorView(), WebView.class);
      if (web != null && !running.get().isFinishing() && shadowOf(web).getJavascriptInterface(bridge) != null) {
        target = shadowOf(web).getJavascriptInterface(bridge);
      }
    }
    if (target == null) {
      throw new IllegalStateException("no open page has a bridge " + bridge);
    }
    if (javaBridge == null || javaBridgeApp != RuntimeEnvironment.getApplication()) {
      if (javaBridge != null) {
        javaBridge.quitSafely();
      }
      javaBridge = new HandlerThread("JavaBridge");
      javaBridge.start();
      javaBridgeApp = RuntimeEnvironment.getApplication();
    }
    Object bridgeObject = target;
    CountDownLatch done = new CountDownLatch(1);
    new Handler(javaBridge.getLooper()).post(() -> {
      try {
        bridgeObject.getClass().getMethod("postMessage", String.class).invoke(bridgeObject, message);
      } catch (InvocationTargetException e) {
        out.println("page " + bridge + " exception " + e.getCause());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      } finally {
        done.countDown();
      }
    });
    done.await();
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
