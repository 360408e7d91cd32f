// Stand-in for Play services' GoogleApiAvailability (play-services-base): the Play services app
// cannot run here. It answers from the device: Play services count as available when the package
// com.google.android.gms is installed (the host's `device ... playservices` line installs it).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
  public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  private static final GoogleApiAvailability instance = new GoogleApiAvailability();

  public static GoogleApiAvailability getInstance() {
    return instance;
  }

  /** ConnectionResult.SUCCESS when Play services are installed, else SERVICE_MISSING. */
  public int isGooglePlayServicesAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
      return ConnectionResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
  }
}
