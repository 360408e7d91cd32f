/*
 * Tests three home-screen widget providers by adding each to the fake Launcher with a data map,
 * then reading back what each view shows as nested maps keyed by view id and then by property. The
 * data keys carry a prefix per widget: ds_ for the daily sentence, sp_ for speaking practice and
 * fs_ for the fun scene. Launcher.tap gives the Intent a tap would send; one test hands it to a
 * running MainActivity and reads the last line DartSide recorded to see what reached Dart.
 */
package com.draretra.persianai.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.draretra.persianai.MainActivity;
import host.DartSide;
import host.Launcher;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
  private static final String DAILY = DailySentenceWidget.class.getName();
  private static final String SPEAKING = SpeakingPracticeWidget.class.getName();
  private static final String FUN_SCENE = FunSceneWidget.class.getName();
  private final DartSide dart = new DartSide(null);
  private final Launcher launcher = new Launcher();
  /**
   * Gives each test a fresh directory for files it writes, so the undecodable image does not
   * outlive the test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Pairs each key with the value after it, so an odd count such as data("a", "1", "b") throws
   * ArrayIndexOutOfBoundsException; a null value is kept, which the placeholder test relies on.
   */
  private static Map<String, Object> data(String... keysAndValues) {
    Map<String, Object> data = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      data.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return data;
  }

  @SuppressWarnings("unchecked")
  private static Object shows(Map<String, Object> widget, String view, String what) {
    return ((Map<String, Object>) widget.get(view)).get(what);
  }

  @Test
  public void dailySentenceWidgetShowsItsTitleAndContent() throws Exception {
    Map<String, Object> widget = launcher.add(DAILY, data("ds_title", "Sentence of the day", "ds_content", "Salam"));
    assertEquals("Sentence of the day", shows(widget, "widget_title", "text"));
    assertEquals("Salam", shows(widget, "widget_content", "text"));
  }

  @Test
  public void speakingPracticeWidgetShowsItsTitleAndContent() throws Exception {
    Map<String, Object> widget = launcher.add(SPEAKING, data("sp_title", "Speak now", "sp_content", "Say: khoda hafez"));
    assertEquals("Speak now", shows(widget, "widget_title", "text"));
    assertEquals("Say: khoda hafez", shows(widget, "widget_content", "text"));
  }

  @Test
  public void anEmptyOrMissingValueKeepsTheLayoutText() throws Exception {
    Map<String, Object> widget = launcher.add(SPEAKING, data("sp_title", ""));
    // Both an empty title and an absent content leave the text the layout defines.
    assertEquals("Speaking practice", shows(widget, "widget_title", "text"));
    assertEquals("Tap to practise speaking.", shows(widget, "widget_content", "text"));
  }

  @Test
  public void funSceneWidgetShowsItsTextsInItsColourAndTheSampledImage() throws Exception {
    Map<String, Object> widget = launcher.add(FUN_SCENE, data("fs_scene_title", "At the bazaar",
        "fs_scene_subtitle", "Buy some saffron", "fs_content_color", "#FFEB3B",
        "fs_image", new File("examples/widget_scene.png").getAbsolutePath()));
    assertEquals("At the bazaar", shows(widget, "widget_scene_title", "text"));
    assertEquals("Buy some saffron", shows(widget, "widget_scene_subtitle", "text"));
    // The six-digit colour is given full alpha, so "#FFEB3B" reads back as "#FFFFEB3B", and the
    // same colour goes to both texts.
    assertEquals("#FFFFEB3B", shows(widget, "widget_scene_title", "color"));
    assertEquals("#FFFFEB3B", shows(widget, "widget_scene_subtitle", "color"));
    // 1200x1200 sampled by a power of two that keeps both sides at or above 600
    assertEquals("600x600", shows(widget, "widget_scene_image", "bitmap"));
  }

  @Test
  public void aBadColourKeepsTheLayoutColours() throws Exception {
    Map<String, Object> widget = launcher.add(FUN_SCENE, data("fs_content_color", "yellowish"));
    assertEquals("#FFFFFFFF", shows(widget, "widget_scene_title", "color"));
    // An unparseable colour leaves both texts in their own, differing, layout colours.
    assertEquals("#FFECEFF1", shows(widget, "widget_scene_subtitle", "color"));
  }

  @Test
  public void aMissingPathMissingFileOrUndecodableFileShowsThePlaceholder() throws Exception {
    File notAnImage = folder.newFile("scene.png");
    Files.write(notAnImage.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
    // Four cases: no path, an empty path, a path to no file, and a file that holds plain text
    // instead of image bytes.
    for (String path : new String[] {null, "", folder.getRoot() + "/missing.png", notAnImage.getPath()}) {
      Map<String, Object> widget = launcher.add(FUN_SCENE, data("fs_image", path));
      // The path is passed as the assert message, so a failure shows which of the four cases
      // broke.
      assertEquals(path, "widget_preview_scene", shows(widget, "widget_scene_image", "resource"));
      // The image view stays visible, showing the placeholder instead of hiding.
      assertEquals(true, shows(widget, "widget_scene_image", "visible"));
    }
  }

  @Test
  public void tappingAWidgetOpensMainActivityAndReachesDartAsOpenUrl() throws Exception {
    // setup runs the activity through create, start and resume, so the later newIntent reaches a
    // live activity.
    ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
    // Added with no data at all, since the link checked below does not depend on any value.
    launcher.add(DAILY, null);
    Intent tap = launcher.tap(DAILY);
    assertEquals("es.antonborri.home_widget.action.LAUNCH", tap.getAction());
    assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    app.newIntent(tap);
    // The tap ends as the last line sent to Dart: an openUrl call carrying the widget's link with
    // homeWidget=true.
    assertEquals("dart flutter_handle_url openUrl \"smallwidget://daily_sentence?homeWidget=true\"",
        dart.lines.get(dart.lines.size() - 1));
  }

  @Test
  public void theFunSceneLinkCarriesTheTopicIdOnlyWhenOneIsSet() throws Exception {
    launcher.add(FUN_SCENE, data("fs_topic_id", "42"));
    assertEquals("smallwidget://fun_scene?homeWidget=true&topicId=42", launcher.tap(FUN_SCENE).getDataString());
    launcher.add(FUN_SCENE, data("fs_topic_id", ""));
    // Adding the widget again with an empty id gives the bare link, so an empty value is treated
    // as unset.
    assertEquals("smallwidget://fun_scene?homeWidget=true", launcher.tap(FUN_SCENE).getDataString());
  }
}
