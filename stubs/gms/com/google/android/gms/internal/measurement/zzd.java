// Stand-in for the R8-named failure of Firebase Analytics' event rules (used by app/tasks/BackgroundTask.java kind 1).
package com.google.android.gms.internal.measurement;

public final class zzd extends Exception {
  public zzd(String message) { super(message); }
}
