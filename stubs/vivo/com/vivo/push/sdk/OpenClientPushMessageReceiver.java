// Stand-in for vivo push's receiver base (com.vivo.push.sdk, in no registry): the app's receiver
// that the vivo push service sends its broadcasts to (action com.vivo.pushclient.action.RECEIVE).
// A broadcast with a "regId" extra hands a new regId to onReceiveRegId.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
  public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.hasExtra("regId")) {
      onReceiveRegId(context, intent.getStringExtra("regId"));
    }
  }

  public void onReceiveRegId(Context context, String regId) {
  }

  public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
  }
}
