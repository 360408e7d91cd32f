// Stand-in for the one-pass login callback of the NetEase quick login Flutter plugin (a pub package,
// not in the tree), under the name ActionRunnable uses: a hands the login's token map to Dart.
package com.netease.nis.quicklogin_flutter_plugin;

import java.util.HashMap;

public final class QuickLoginHelper$onePassLogin$1 {
  private QuickLoginHelper$onePassLogin$1() {
  }

  public static void a(QuickLoginHelper helper, HashMap<Object, Object> result) {
    if (helper != null && helper.events != null) {
      helper.events.success(result);
    }
  }
}
