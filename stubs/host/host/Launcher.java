// Part of the host run: a stand-in for the home-screen launcher and for the pub package home_widget
// (its Dart side writes widget content into the shared preferences file HomeWidgetPreferences and asks
// for an update). It writes that content, has Robolectric's AppWidgetManager add one widget of a
// provider (its initialLayout read from the manifest's provider xml) and update it, reads back what the
// widget shows, and taps it: clicks the widget's root and hands the intent it starts to the activity.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

public class Launcher {
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";
  private final Map<String, Integer> lastWidget = new HashMap<>();

  /** The script lines `widget <provider class> [json]` and `tap <provider class>`. */
  public void play(String command, String rest, DartSide dart, ActivityController<? extends Activity> controller)
      throws Exception {
    String[] words = rest.split(" ", 2);
    if (command.equals("tap")) {
      controller.newIntent(tap(words[0]));
      return;
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> data = (Map<String, Object>) Json.parse(words.length > 1 ? words[1] : null);
    dart.emit("widget " + words[0] + " " + Json.write(add(words[0], data)));
  }

  /** home_widget's saveWidgetData (null removes a key) and the launcher adding one widget: what it shows. */
  public Map<String, Object> add(String providerClass, Map<String, Object> data) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // As on a device: a file that is no image decodes to null (Robolectric's default is a made-up bitmap).
    ShadowBitmapFactory.setAllowInvalidImageData(false);
    SharedPreferences.Editor editor = app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit();
    if (data != null) {
      for (Map.Entry<String, Object> entry : data.entrySet()) {
        if (entry.getValue() == null) {
          editor.remove(entry.getKey());
        } else {
          editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
      }
    }
    editor.commit();
    Class<? extends AppWidgetProvider> provider = Class.forName(providerClass).asSubclass(AppWidgetProvider.class);
    int id = manager().createWidget(provider, initialLayout(app, provider));
    lastWidget.put(providerClass, id);
    Map<String, Object> shows = new LinkedHashMap<>();
    describe(manager().getViewFor(id), app.getResources(), shows);
    Intent tap = click(id);
    Map<String, Object> link = new LinkedHashMap<>();
    link.put("action", tap == null ? null : tap.getAction());
    link.put("component", tap == null ? null : tap.getComponent().getClassName());
    link.put("data", tap == null ? null : tap.getDataString());
    shows.put("tap", link);
    return shows;
  }

  /** Taps the last widget added of that provider: the intent its click starts. */
  public Intent tap(String providerClass) {
    Integer id = lastWidget.get(providerClass);
    if (id == null) {
      throw new IllegalStateException("no widget of " + providerClass + " was added");
    }
    Intent intent = click(id);
    if (intent == null) {
      throw new IllegalStateException("tapping " + providerClass + " started nothing");
    }
    return intent;
  }

  private static ShadowAppWidgetManager manager() {
    return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
  }

  /** The initialLayout of the provider xml that the manifest's receiver names. */
  private static int initialLayout(Application app, Class<?> provider) throws Exception {
    int xml = app.getPackageManager()
        .getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA)
        .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
    try (XmlResourceParser parser = app.getResources().getXml(xml)) {
      while (parser.next() != XmlResourceParser.START_TAG) {
        // skip to the appwidget-provider element
      }
      return parser.getAttributeResourceValue(ANDROID, "initialLayout", 0);
    }
  }

  private static Intent click(int id) {
    Application app = RuntimeEnvironment.getApplication();
    while (shadowOf(app).getNextStartedActivity() != null) {
      // forget what was started before
    }
    View root = manager().getViewFor(id);
    root.findViewById(app.getResources().getIdentifier("widget_root", "id", app.getPackageName())).performClick();
    return shadowOf(app).getNextStartedActivity();
  }

  /** For each view with an id: a text view's text and colour, an image view's bitmap or resource. */
  private static void describe(View view, Resources res, Map<String, Object> out) {
    Map<String, Object> shows = new LinkedHashMap<>();
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      shows.put("text", String.valueOf(text.getText()));
      shows.put("color", String.format("#%08X", text.getCurrentTextColor()));
    } else if (view instanceof ImageView) {
      int resource = ReflectionHelpers.getField(view, "mResource");
      Drawable drawable = ((ImageView) view).getDrawable();
      if (resource != 0) {
        shows.put("resource", res.getResourceEntryName(resource));
      } else if (drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmap = (BitmapDrawable) drawable;
        shows.put("bitmap", bitmap.getBitmap().getWidth() + "x" + bitmap.getBitmap().getHeight());
      }
      shows.put("visible", view.getVisibility() == View.VISIBLE);
    }
    if (!shows.isEmpty() && view.getId() != View.NO_ID) {
      out.put(res.getResourceEntryName(view.getId()), shows);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        describe(((ViewGroup) view).getChildAt(i), res, out);
      }
    }
  }
}
