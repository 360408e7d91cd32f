// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging): Google's push
// servers cannot be reached here. The token is derived from the app's package and its sender id
// (the google-services values of the default FirebaseApp); without Play services on the device it
// fails with SERVICE_NOT_AVAILABLE, as FCM does. Tasks are play-services-tasks' own.
package com.google.firebase.messaging;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
  /** The executor that token requests run on (read by the merged copy of the token task). */
  public static final Executor k = Executors.newSingleThreadExecutor();
  private static FirebaseMessaging instance;
  private final FirebaseApp app;
  private boolean autoInitEnabled = true;

  private FirebaseMessaging(FirebaseApp app) {
    this.app = app;
  }

  public static synchronized FirebaseMessaging getInstance() {
    FirebaseApp app = FirebaseApp.getInstance();
    if (instance == null || instance.app != app) {
      instance = new FirebaseMessaging(app);
    }
    return instance;
  }

  /** The token, fetched on the messaging executor. */
  public Task<String> getToken() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    k.execute(() -> {
      try {
        source.setResult(a());
      } catch (Exception e) {
        source.setException(e);
      }
    });
    return source.getTask();
  }

  /** The blocking token fetch. */
  public String a() throws IOException {
    Context context = app.getApplicationContext();
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
      throw new IOException("SERVICE_NOT_AVAILABLE");
    }
    String sender = app.getGcmSenderId();
    if (sender == null || sender.isEmpty()) {
      throw new IOException("MISSING_INSTANCEID_SERVICE");
    }
    String seed = context.getPackageName() + "|" + sender + "|" + app.getApplicationId();
    return sender + ":" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
  }

  public boolean isAutoInitEnabled() {
    return autoInitEnabled;
  }

  public void setAutoInitEnabled(boolean enable) {
    autoInitEnabled = enable;
  }
}
