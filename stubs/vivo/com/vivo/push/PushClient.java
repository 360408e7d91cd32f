// Stand-in for vivo push's PushClient (com.vivo.push, in no registry): the vivo push service of
// Funtouch OS cannot run here. Its answers come on the main thread: turning push on succeeds (state
// 0) on a vivo device (the manufacturer the host's `device` line sets) and gives 101 elsewhere. The
// regId is the one the app last registered through VUpsManager, null before.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
  public static final int STATE_NOT_SUPPORTED = 101;
  private static PushClient instance;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean initialized;
  private String regId;

  public static synchronized PushClient getInstance(Context context) {
    if (instance == null) {
      instance = new PushClient();
    }
    return instance;
  }

  public static boolean isVivoDevice() {
    return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public void initialize() {
    initialized = true;
  }

  public void turnOnPush(IPushActionListener listener) {
    int state = initialized && isVivoDevice() ? 0 : STATE_NOT_SUPPORTED;
    main.post(() -> listener.onStateChanged(state));
  }

  public void turnOffPush(IPushActionListener listener) {
    main.post(() -> listener.onStateChanged(isVivoDevice() ? 0 : STATE_NOT_SUPPORTED));
  }

  public String getRegId() {
    return regId;
  }

  /** The vivo push service's side: the regId that a registration gave this app. */
  public void setRegId(String regId) {
    this.regId = regId;
  }
}
