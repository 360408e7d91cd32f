// Stand-in for Firebase's FirebaseApp (firebase-common): the default app of this process, made from
// the google-services values the app ships as string resources (google_app_id, gcm_defaultSenderId).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp defaultApp;
  private final Context context;
  private final String applicationId;
  private final String gcmSenderId;

  private FirebaseApp(Context context, String applicationId, String gcmSenderId) {
    this.context = context;
    this.applicationId = applicationId;
    this.gcmSenderId = gcmSenderId;
  }

  /**
   * Makes the default app from the app's resources, or returns it when it exists; null when the
   * app ships no google_app_id. A new Application (a new process) gets a new default app.
   */
  public static synchronized FirebaseApp initializeApp(Context context) {
    Context app = context.getApplicationContext();
    if (defaultApp != null && defaultApp.context == app) {
      return defaultApp;
    }
    String applicationId = string(app, "google_app_id");
    if (applicationId == null) {
      return null;
    }
    defaultApp = new FirebaseApp(app, applicationId, string(app, "gcm_defaultSenderId"));
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
          + "Make sure to call FirebaseApp.initializeApp(Context) first.");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return context;
  }

  public String getApplicationId() {
    return applicationId;
  }

  public String getGcmSenderId() {
    return gcmSenderId;
  }

  private static String string(Context context, String name) {
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    return id == 0 ? null : context.getString(id);
  }
}
