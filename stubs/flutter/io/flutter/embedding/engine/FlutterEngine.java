// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine: holds the messenger
// (DartExecutor) and the plugins, attaches them to the engine and ActivityAware ones to the activity,
// and hands new intents to the plugins' listeners. No Dart VM and no rendering.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine implements PluginRegistry {
  private static final String TAG = "FlutterEngine";
  private final DartExecutor dartExecutor = new DartExecutor();
  private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
  private final FlutterPlugin.FlutterPluginBinding pluginBinding;
  private Binding activityBinding;

  /**
   * Unlike Flutter's constructor, this one starts no Dart VM and loads no native library; it only
   * builds the plugin binding from the application context and this messenger.
   */
  public FlutterEngine(Context context) {
    pluginBinding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor);
  }

  public DartExecutor getDartExecutor() {
    return dartExecutor;
  }

  public PluginRegistry getPlugins() {
    return this;
  }

  @Override
  public void add(FlutterPlugin plugin) {
    if (plugins.containsKey(plugin.getClass())) {
      Log.w(TAG, "Attempted to register plugin (" + plugin + ") but it was already registered with this FlutterEngine.");
      return;
    }
    plugins.put(plugin.getClass(), plugin);
    plugin.onAttachedToEngine(pluginBinding);
    if (plugin instanceof ActivityAware && activityBinding != null) {
      ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
    }
  }

  @Override
  public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
    return plugins.get(pluginClass);
  }

  public void attachToActivity(Activity activity) {
    detachFromActivity();
    activityBinding = new Binding(activity);
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
      }
    }
  }

  /**
   * Plugins only see a full attach and detach here; the ForConfigChanges callbacks that Flutter
   * sends across configuration changes are never called.
   */
  public void detachFromActivity() {
    if (activityBinding == null) {
      return;
    }
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      if (plugin instanceof ActivityAware) {
        ((ActivityAware) plugin).onDetachedFromActivity();
      }
    }
    activityBinding = null;
  }

  /** Hands a new intent to every listener; true when one of them took it. */
  public boolean onNewIntent(Intent intent) {
    if (activityBinding == null) {
      return false;
    }
    boolean consumed = false;
    for (NewIntentListener listener : new ArrayList<>(activityBinding.newIntentListeners)) {
      consumed = listener.onNewIntent(intent) || consumed;
    }
    return consumed;
  }

  /**
   * This only detaches and drops the plugins; there is no native engine or Dart VM to release, as
   * Flutter's destroy does.
   */
  public void destroy() {
    detachFromActivity();
    for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
      plugin.onDetachedFromEngine(pluginBinding);
    }
    plugins.clear();
  }

  private static final class Binding implements ActivityPluginBinding {
    private final Activity activity;
    private final List<NewIntentListener> newIntentListeners = new ArrayList<>();

    Binding(Activity activity) {
      this.activity = activity;
    }

    @Override
    public Activity getActivity() {
      return activity;
    }

    @Override
    public void addOnNewIntentListener(NewIntentListener listener) {
      newIntentListeners.add(listener);
    }

    @Override
    public void removeOnNewIntentListener(NewIntentListener listener) {
      newIntentListeners.remove(listener);
    }
  }
}
