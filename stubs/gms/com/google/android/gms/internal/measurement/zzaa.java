// Stand-in for an R8-named event of Firebase Analytics' event rules (used by app/tasks/BackgroundTask.java
// kind 1): its name (zzb), time (zza) and parameters (zzc).
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class zzaa {
  private final String name;
  private final long timestamp;
  private final Map<String, Object> params;

  public zzaa(String name, long timestamp, Map<String, Object> params) {
    this.name = name;
    this.timestamp = timestamp;
    this.params = params;
  }

  public String zzb() { return name; }
  public long zza() { return timestamp; }
  public Map<String, Object> zzc() { return params; }
}
