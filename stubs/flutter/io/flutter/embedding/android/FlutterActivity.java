// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity: an Activity that
// creates a FlutterEngine in onCreate, registers the app's plugins through
// io.flutter.plugins.GeneratedPluginRegistrant (looked up by reflection, as the real embedding does),
// attaches ActivityAware plugins and passes new intents to them. It shows no Flutter UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
  private static final String TAG = "FlutterActivity";
  private FlutterEngine flutterEngine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    flutterEngine = new FlutterEngine(this);
    configureFlutterEngine(flutterEngine);
    flutterEngine.attachToActivity(this);
  }

  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    try {
      Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
          .getDeclaredMethod("registerWith", FlutterEngine.class)
          .invoke(null, flutterEngine);
    } catch (Exception e) {
      Log.w(TAG, "Tried to automatically register plugins with FlutterEngine (" + flutterEngine
          + ") but could not find or invoke the GeneratedPluginRegistrant.", e);
    }
  }

  public FlutterEngine getFlutterEngine() {
    return flutterEngine;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    flutterEngine.onNewIntent(intent);
  }

  @Override
  protected void onDestroy() {
    flutterEngine.destroy();
    super.onDestroy();
  }
}
