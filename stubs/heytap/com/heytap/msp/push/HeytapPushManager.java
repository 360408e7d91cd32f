// Stand-in for OPPO's heytap push SDK (com.heytap.msp.push, in no registry): the heytap push service
// of ColorOS cannot run here. Push is supported on the brands that ship it (OPPO, realme, OnePlus:
// the device's manufacturer, which the host's `device` line sets). A registration answers on the
// main thread: onRegister(0, regId) with a regId derived from the app's package and its app key, or
// only onError(code, message) when the device lacks heytap push or the key or secret is missing.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.heytap.msp.push.callback.ICallBackResultService;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class HeytapPushManager {
  public static final int ERROR_NOT_SUPPORTED = -2;
  public static final int ERROR_MISSING_KEY = -1;
  private static final Handler main = new Handler(Looper.getMainLooper());
  private static ICallBackResultService callback;
  private static String registerId;

  public static boolean isSupportPush(Context context) {
    return Arrays.asList("oppo", "realme", "oneplus").contains(Build.MANUFACTURER.toLowerCase());
  }

  public static void register(Context context, String appKey, String appSecret, ICallBackResultService result) {
    callback = result;
    if (!isSupportPush(context)) {
      main.post(() -> result.onError(ERROR_NOT_SUPPORTED, "heytap push is not supported on this device"));
    } else if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
      main.post(() -> result.onError(ERROR_MISSING_KEY, "app key or app secret is missing"));
    } else {
      String seed = context.getPackageName() + "|" + appKey;
      String id = "OPPO_" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
      registerId = id;
      main.post(() -> result.onRegister(0, id));
    }
  }

  /** The regId of the current registration, null when unregistered. */
  public static String getRegisterID() {
    return registerId;
  }

  public static void unRegister() {
    registerId = null;
    ICallBackResultService last = callback;
    if (last != null) {
      main.post(() -> last.onUnRegister(0));
    }
  }
}
