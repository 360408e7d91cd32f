/*
 * Static entry points that delegate to the PushManager singleton and to RouterManager. register
 * stores the callback first. If modules are already initialized, it reports module config and
 * requests tokens at once; otherwise it defers both until RouterManager init finishes. unRegister
 * unregisters through PushManager and then clears the stored callback.
 */
package com.draretra.lib.push

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.draretra.lib.push.core.ILog
import com.draretra.lib.push.core.LogUtils
import com.draretra.lib.push.core.RouterManager

class PushKit {
  companion object {
    const val TAG = "PushKit"


    fun setLogger(logger: ILog) {
      LogUtils.setLogger(logger)
    }

    /**
     * Only signals onModuleConfig; unlike register, it neither stores the callback nor requests
     * tokens.
     */
    fun waitPushInit(application: Application, callback: IPushCallback) {
      if (PushManager.getInstance().moduleInited()) {
        LogUtils.i(TAG, "waitPushInit request when module inited")
        callback.onModuleConfig()
        return
      }
      RouterManager.instance.init(application) {
        callback.onModuleConfig()
      }
    }

    fun getSp(context: Context): SharedPreferences? {
      return PushManager.getInstance().initSp(context)
    }

    fun clearSp(context: Context) {
      PushManager.getInstance().clearSpCache(context)
    }

    fun register(
        application: Application,
        areaCode: String?,
        callback: IPushCallback) {
      // The callback is stored before either branch so it is in place whether the request runs now
      // or after init completes.
      PushManager.getInstance().pushCallback = callback
      if (PushManager.getInstance().moduleInited()) {
        LogUtils.i(TAG, "register request when module inited")
        callback.onModuleConfig()
        PushManager.getInstance().request(application.applicationContext, areaCode)
        return
      }
      LogUtils.i(TAG, "register init module")
      // This lambda runs when module init completes and repeats the steps of the
      // already-initialized branch.
      RouterManager.instance.init(application) {
        LogUtils.i(TAG, "register request when module inited 1")
        callback.onModuleConfig()
        PushManager.getInstance().request(application.applicationContext, areaCode)
      }
    }



    fun setAutoInitEnable(enable: Boolean) {
      PushManager.getInstance().setAutoInitEnable(enable)
    }

    fun inflatePushDataFromBundle(type: Byte, bundle: Bundle?): Map<String, String> {
      return PushManager.getInstance().inflatePushDataFromBundle(type, bundle)
    }

    fun unRegister(context: Context) {
      PushManager.getInstance().unRegister(context)
      PushManager.getInstance().pushCallback = null
    }
  }


}
