// Stand-in for the Flutter embedding's PlatformViewsController: the Android views embedded in the
// Flutter UI by id; b (the R8 name of its posted clean-up) disposes of them all.
package io.flutter.plugin.platform;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
  public final Map<Integer, View> views = new HashMap<>();

  public static void b(PlatformViewsController controller) {
    controller.views.clear();
  }
}
