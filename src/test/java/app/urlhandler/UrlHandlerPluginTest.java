/*
 * Checks how UrlHandlerPlugin passes the activity's link to Dart as openUrl on the
 * flutter_handle_url channel. It does so once at start, again for each new intent, not after the
 * engine detaches, and not a second time across a configuration-change detach and reattach. start
 * builds a MainActivity or HTFlutterActivity from an intent that carries the link. dart.lines
 * collects each call the native side makes into Dart as one text line, with the link quoted, or
 * null when there was none. messenger reaches the activity's engine so a test can also call the
 * channel as Dart would.
 */
package app.urlhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import com.draretra.flutter_handle_url.HTFlutterActivity;
import com.draretra.persianai.MainActivity;
import host.DartSide;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UrlHandlerPluginTest {
  private final DartSide dart = new DartSide(null);

  private <T extends Activity> ActivityController<T> start(Class<T> activity, String link) {
    // Without a link the intent is ACTION_MAIN with no data, and the plugin reports that as
    // openUrl null.
    Intent intent = new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
    if (link != null) {
      intent.setData(Uri.parse(link));
    }
    // setup runs the activity through its start-up callbacks, so the start link has already
    // reached dart.lines when this returns.
    return Robolectric.buildActivity(activity, intent).setup();
  }

  private static DartExecutor messenger(ActivityController<? extends Activity> controller) {
    // The cast holds because both activities used here extend FlutterActivity; any other activity
    // would throw ClassCastException.
    return ((FlutterActivity) controller.get()).getFlutterEngine().getDartExecutor();
  }

  @Test
  public void mainActivityRegistersThePluginsAndSendsItsStartLink() {
    ActivityController<MainActivity> app = start(MainActivity.class, "smallwidget://daily_sentence?homeWidget=true");
    assertNotNull(app.get().getFlutterEngine().getPlugins().get(UrlHandlerPlugin.class));
    // Exactly one line is expected: the start link is sent once and quoted as a string.
    assertEquals(Collections.singletonList("dart flutter_handle_url openUrl \"smallwidget://daily_sentence?homeWidget=true\""),
        dart.lines);
  }

  @Test
  public void htFlutterActivityStartsTheSameWay() {
    ActivityController<HTFlutterActivity> app = start(HTFlutterActivity.class, null);
    assertEquals(Collections.singletonList("dart flutter_handle_url openUrl null"), dart.lines);
    // Dart's getPlatformVersion call is answered with "Android " followed by the device release.
    assertEquals("Android " + Build.VERSION.RELEASE,
        dart.call(messenger(app), "flutter_handle_url", "getPlatformVersion", null, 5000).value);
  }

  @Test
  public void aNewIntentReachesDartAsOpenUrl() {
    ActivityController<MainActivity> app = start(MainActivity.class, null);
    // Each new intent adds one more openUrl line after the one sent at start.
    app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smallwidget://fun_scene?homeWidget=true&topicId=7")));
    assertEquals(Arrays.asList("dart flutter_handle_url openUrl null",
        "dart flutter_handle_url openUrl \"smallwidget://fun_scene?homeWidget=true&topicId=7\""), dart.lines);
  }

  @Test
  public void anUnknownMethodIsNotImplemented() {
    ActivityController<MainActivity> app = start(MainActivity.class, null);
    // openUrl is only sent from native to Dart; when Dart calls it on the channel, the plugin
    // answers notImplemented.
    assertEquals("notImplemented", dart.call(messenger(app), "flutter_handle_url", "openUrl", null, 5000).kind);
  }

  @Test
  public void aDetachedActivityNoLongerForwardsIntents() {
    ActivityController<MainActivity> app = start(MainActivity.class, null);
    // Once the engine detaches from the activity, the new-intent listener no longer forwards, so
    // dart.lines keeps only the start line.
    app.get().getFlutterEngine().detachFromActivity();
    app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smallwidget://daily_sentence")));
    assertEquals(Collections.singletonList("dart flutter_handle_url openUrl null"), dart.lines);
  }

  @Test
  public void aConfigurationChangeDoesNotSendTheStartLinkAgain() {
    ActivityController<MainActivity> app = start(MainActivity.class, "smallwidget://daily_sentence");
    UrlHandlerPlugin plugin = (UrlHandlerPlugin) app.get().getFlutterEngine().getPlugins().get(UrlHandlerPlugin.class);
    List<NewIntentListener> listeners = new ArrayList<>();
    // The test drives the detach and reattach itself, using a binding that only records the
    // listeners the plugin adds and removes.
    plugin.onDetachedFromActivityForConfigChanges();
    plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding() {
      @Override
      public Activity getActivity() {
        return app.get();
      }

      @Override
      public void addOnNewIntentListener(NewIntentListener listener) {
        listeners.add(listener);
      }

      @Override
      public void removeOnNewIntentListener(NewIntentListener listener) {
        listeners.remove(listener);
      }
    });
    // listeners.get(0) is the listener the plugin registered on reattach. Its intent is forwarded,
    // while the start link shows up only once in the list.
    listeners.get(0).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smallwidget://fun_scene")));
    assertEquals(Arrays.asList("dart flutter_handle_url openUrl \"smallwidget://daily_sentence\"",
        "dart flutter_handle_url openUrl \"smallwidget://fun_scene\""), dart.lines);
  }
}
