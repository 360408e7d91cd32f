// Stand-in for the Flutter embedding's io.flutter.plugin.common.PluginRegistry: the listener types that
// plugins register with the activity binding.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
  interface NewIntentListener {
    boolean onNewIntent(Intent intent);
  }
}
