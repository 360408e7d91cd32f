// Stand-in for the heytap push SDK's data-message handler (com.heytap.msp.push, in no registry).
package com.heytap.msp.push.callback;

import android.content.Context;
import com.heytap.msp.push.mode.DataMessage;

public interface IDataMessageCallBackService {
  void processMessage(Context context, DataMessage message);
}
