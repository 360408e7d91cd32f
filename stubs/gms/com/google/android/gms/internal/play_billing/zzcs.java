// Stand-in for Play Billing's future callback (implemented by mediautil/ConnectivityMonitor.kt).
package com.google.android.gms.internal.play_billing;

public interface zzcs<V> {
  void zza(Throwable t);

  void zzb(V value);
}
