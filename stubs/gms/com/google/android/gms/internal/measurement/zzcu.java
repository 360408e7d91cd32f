// Stand-in for an R8-named callback of Firebase Analytics (used by app/tasks/BackgroundTask.java kind 6):
// takes the app instance id it asked for (null when there is none).
package com.google.android.gms.internal.measurement;

public interface zzcu {
  void onInstanceId(String instanceId);
}
