// Stand-in for the Flutter embedding's io.flutter.embedding.engine.plugins.PluginRegistry: the engine's
// set of plugins, as GeneratedPluginRegistrant fills it.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
  void add(FlutterPlugin plugin);

  FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);
}
