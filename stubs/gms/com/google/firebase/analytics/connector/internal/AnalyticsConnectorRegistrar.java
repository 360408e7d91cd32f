// Stand-in for Firebase's analytics connector registrar (called by app/tasks/MultiTaskHelper.kt):
// without Firebase there is no connector to make; the component is the payload it was given.
package com.google.firebase.analytics.connector.internal;

public final class AnalyticsConnectorRegistrar {
  public static Object zza(Object payload) {
    return payload;
  }
}
