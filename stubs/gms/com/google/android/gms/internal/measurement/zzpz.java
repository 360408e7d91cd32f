// Stand-in for a Google Play services measurement flag class (called by app/tasks/MultiTaskHelper.kt):
// without the Play services app no flag is set, so each reads its default.
package com.google.android.gms.internal.measurement;

public final class zzpz {
  public static boolean zza() {
    return false;
  }
}
