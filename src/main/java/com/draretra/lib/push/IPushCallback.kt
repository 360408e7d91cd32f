package com.draretra.lib.push

import android.os.Bundle

interface IPushCallback {

  /**
   * Gets every channel result and, separately, the successful ones; either list may be null.
   */
  fun onUpdated(resultList: List<PushResult>?, succesResults: List<PushResult>?)

  /**
   * Called once the push modules have been initialized.
   */
  fun onModuleConfig();

  fun onGeTuiWatchCallBack(bundle: Bundle?)

}
