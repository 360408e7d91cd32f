package com.draretra.lib.push.fcm

import android.app.Application
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.core.BaseModuleConfig

/** The Fcm push module: adds its channel to PushManager. */
class FcmModuleConfig : BaseModuleConfig() {
    override fun onCreate(application: Application) {
        PushManager.getInstance().addPush(FcmPush())
    }
}
