// Stand-in for Play Billing's logger (called by mediautil/ConnectivityMonitor.kt).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
  public static void zzo(String tag, String message, Throwable t) {
    Log.w(tag, message, t);
  }
}
