// Stand-in for FCM's RemoteMessage (firebase-messaging): a message's data, the string extras of
// the intent FCM delivers, less FCM's own "google."/"gcm." keys and the sender.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle == null ? new Bundle() : bundle;
  }

  public Map<String, String> getData() {
    Map<String, String> data = new LinkedHashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }
}
