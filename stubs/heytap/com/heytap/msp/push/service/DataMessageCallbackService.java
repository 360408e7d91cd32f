// Stand-in for the heytap push SDK's data-message service (com.heytap.msp.push, in no registry):
// the app's service that the heytap push service starts (action
// com.heytap.mcs.action.RECEIVE_MCS_MESSAGE) with a message's fields as string extras, each in the
// transport's encoding (app.util.AppUtils.decrypt). A data
// message (type 4103) is handed to processMessage on the main thread; the base does nothing with it.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import app.util.AppUtils;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service implements IDataMessageCallBackService {
  public static final int TYPE_DATA_MESSAGE = 4103;

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && String.valueOf(TYPE_DATA_MESSAGE).equals(AppUtils.decrypt(intent.getStringExtra("type")))) {
      DataMessage message = new DataMessage();
      message.setMessageType(TYPE_DATA_MESSAGE);
      message.setMessageID(AppUtils.decrypt(intent.getStringExtra("messageID")));
      message.setTaskID(AppUtils.decrypt(intent.getStringExtra("taskID")));
      message.setAppPackage(AppUtils.decrypt(intent.getStringExtra("appPackage")));
      message.setTitle(AppUtils.decrypt(intent.getStringExtra("title")));
      message.setContent(AppUtils.decrypt(intent.getStringExtra("content")));
      message.setDescription(AppUtils.decrypt(intent.getStringExtra("description")));
      message.setDataExtra(AppUtils.decrypt(intent.getStringExtra("data_extra")));
      processMessage(this, message);
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void processMessage(Context context, DataMessage message) {
  }
}
