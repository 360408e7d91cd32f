// Stand-in for Play Billing's reasons of a billing override result (used by mediautil/ConnectivityMonitor.kt,
// app/tasks/BackgroundTask.java kind 11).
package com.google.android.gms.internal.play_billing;

public enum zzie {
  BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT,
  BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION,
  LICENSE_TESTER_BILLING_OVERRIDE,
  EXECUTE_ASYNC_TIMEOUT
}
