/*
 * Adds the app's five Flutter plugins to an engine's plugin registry, in a fixed order, when
 * registerWith is called with that engine.
 */
package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins of the app with the engine, as the Flutter tool generates this file.
 */
public final class GeneratedPluginRegistrant {
  /**
   * Log tag for registration failures.
   */
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    // Each plugin has its own try block, so an exception while building or adding one plugin is
    // logged and the later plugins are still registered.
    try {
      flutterEngine.getPlugins().add(new app.urlhandler.UrlHandlerPlugin());
    } catch (Exception e) {
      // The message names the plugin and its class, so a failed registration can be traced from
      // the log alone.
      Log.e(TAG, "Error registering plugin flutter_handle_url, app.urlhandler.UrlHandlerPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.tokenizer.JpTokenizerPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin flutter_tokenizer, app.tokenizer.JpTokenizerPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.audio.plugin.AudioPlayerPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin ht_audioplayer, app.audio.plugin.AudioPlayerPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.draretra.flutter.ht_translation.HtTranslationPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin ht_translation, com.draretra.flutter.ht_translation.HtTranslationPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new app.flutter.VelvaTroPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin flutter_velvatro_attribution, app.flutter.VelvaTroPlugin", e);
    }
  }
}
