/*
 * Robolectric tests of the ht_audioplayer channel, called through the launched MainActivity's
 * Flutter engine with DartSide. Each test calls a channel method and advances the device and main
 * looper with runFor. It then checks the shadowed NotificationManager, HTAudioService.INSTANCE, or
 * the lines DartSide records when the plugin calls back into Dart. The media notification is
 * looked up under id 1920.
 */
package app.audio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.draretra.persianai.MainActivity;
import com.flutter.audioplayer.HTAudioService;
import host.DartSide;
import host.Device;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerPluginTest {
  /**
   * JUnit builds a new test object per test, so no DartSide is shared between tests.
   */
  private final DartSide dart = new DartSide(null);
  private ActivityController<MainActivity> app;
  private NotificationManager notifications;

  @Before
  public void start() {
    // setup() runs create, start and resume before any channel call is made.
    app = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // These are the three method names PlaybackListener.send passes to invokeMethod, each given a
    // null answer.
    dart.answer("ht_audioplayer", "previous", null);
    dart.answer("ht_audioplayer", "playPause", null);
    dart.answer("ht_audioplayer", "next", null);
  }

  @After
  public void stop() {
    app.pause().stop().destroy();
    Device.step();
  }

  private DartSide.Reply call(String method, Object arguments) {
    return dart.call(app.get().getFlutterEngine().getDartExecutor(), "ht_audioplayer", method, arguments, 5000);
  }

  private static Map<String, Object> info(String title, boolean isPlaying, boolean hasPrevious, boolean hasNext, boolean onlyOneMode) {
    Map<String, Object> info = new LinkedHashMap<>();
    // Every notification belongs to player-1, the id the button test expects Dart to receive.
    info.put("playerId", "player-1");
    info.put("title", title);
    info.put("subTitle", "Unit 3");
    info.put("coverUrl", "examples/cover.png");
    info.put("isPlaying", isPlaying);
    info.put("hasPrevious", hasPrevious);
    info.put("hasNext", hasNext);
    info.put("onlyOneMode", onlyOneMode);
    return info;
  }

  /** The device starts the service, then the main looper runs for ms of its time. */
  private static void runFor(long ms) {
    Device.step();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private void show(Map<String, Object> info) {
    // 500 ms covers the wait before the notification goes up when the service is not yet running:
    // at 400 ms none is shown, and at 500 it is.
    assertEquals(true, call("showAudioNotification", info).value);
    runFor(500);
  }

  private static List<String> actions(Notification notification) {
    List<String> titles = new ArrayList<>();
    for (Notification.Action action : notification.actions) {
      titles.add(action.title.toString());
    }
    return titles;
  }

  @Test
  public void showPutsUpTheMediaNotificationWithItsCoverAndALaterCallUpdatesIt() {
    show(info("Lesson 1", true, true, true, false));
    Notification shown = notifications.getActiveNotifications()[0].getNotification();
    assertEquals("Lesson 1", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Unit 3", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // Playing with both neighbours gives all three buttons, the middle one Pause.
    assertEquals(Arrays.asList("Previous", "Pause", "Next"), actions(shown));
    assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    // The cover arrives after the notification. The loop runs DartSide for up to 3000 rounds and
    // stops once the large icon is set.
    for (int i = 0; i < 3000 && shadowOf(notifications).getNotification(1920).getLargeIcon() == null; i++) {
      DartSide.run(10);
    }
    assertNotNull("the cover", shadowOf(notifications).getNotification(1920).getLargeIcon());

    show(info("Lesson 2", false, true, false, false));
    assertEquals(1, notifications.getActiveNotifications().length);
    Notification updated = shadowOf(notifications).getNotification(1920);
    assertEquals("Lesson 2", updated.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // Paused with no next track: Play replaces Pause and Next drops out.
    assertEquals(Arrays.asList("Previous", "Play"), actions(updated));
    show(info("Lesson 3", true, true, true, true));
    // With onlyOneMode, only Pause remains although both neighbours are set.
    assertEquals(Arrays.asList("Pause"), actions(shadowOf(notifications).getNotification(1920)));
  }

  @Test
  public void showBeforeTheServiceRunsWaitsHalfASecondForIt() {
    assertNull(HTAudioService.INSTANCE);
    assertEquals(true, call("showAudioNotification", info("Lesson 1", true, false, false, false)).value);
    runFor(400);
    assertNotNull("the service started", HTAudioService.INSTANCE);
    // At 400 ms the service exists but nothing is shown yet.
    assertEquals(0, notifications.getActiveNotifications().length);
    runFor(100);
    // After 100 ms more, the service runs in the foreground with the notification under id 1920.
    assertTrue(HTAudioService.INSTANCE.isForeground);
    assertEquals(1920, shadowOf(HTAudioService.INSTANCE).getLastForegroundNotificationId());
    assertEquals("Lesson 1", shadowOf(notifications).getNotification(1920).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
  }

  @Test
  public void pressingTheNotificationsButtonsTellsDart() {
    show(info("Lesson 1", true, true, true, false));
    Device.press("Previous");
    Device.press("Pause");
    Device.press("Next");
    runFor(10);
    // The last three lines hold the three calls in press order, each with the quoted player id.
    assertEquals(Arrays.asList("dart ht_audioplayer previous \"player-1\"", "dart ht_audioplayer playPause \"player-1\"",
        "dart ht_audioplayer next \"player-1\""), dart.lines.subList(dart.lines.size() - 3, dart.lines.size()));
  }

  @Test
  public void hideTakesTheNotificationDownAndItsButtonsNoLongerReachDart() throws Exception {
    show(info("Lesson 1", true, true, true, false));
    // Kept so its Previous action can be sent after the notification is gone.
    Notification shown = shadowOf(notifications).getNotification(1920);
    assertEquals(true, call("hideAudioNotification", null).value);
    assertEquals(0, notifications.getActiveNotifications().length);
    assertFalse(HTAudioService.INSTANCE.isForeground);
    // Hiding ends the service's foreground state as well as removing the notification.
    assertTrue(shadowOf(HTAudioService.INSTANCE).isForegroundStopped());
    int lines = dart.lines.size();
    shown.actions[0].actionIntent.send();
    runFor(10);
    // An unchanged line count shows the stale button reached nothing on the Dart side.
    assertEquals(lines, dart.lines.size());
  }

  @Test
  public void hideWhenNothingIsShownStillRepliesTrue() {
    // Replies true and, as the next lines check, starts no service.
    assertEquals(true, call("hideAudioNotification", null).value);
    runFor(10);
    assertNull(HTAudioService.INSTANCE);
  }

  @Test
  public void moveTaskToBackMovesTheActivitysTaskBack() {
    assertEquals(true, call("moveTaskToBack", null).value);
    assertTrue(shadowOf(app.get()).isTaskMovedToBack());
  }

  @Test
  public void anUnknownMethodIsNotImplemented() {
    // A method the plugin does not handle, here play, gets a notImplemented reply rather than an
    // error.
    assertEquals("notImplemented", call("play", null).kind);
  }
}
