package com.draretra.lib.push.oppo

import android.app.Application
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.core.BaseModuleConfig

/** The Oppo push module: adds its channel to PushManager. */
class OppoModuleConfig : BaseModuleConfig() {
    override fun onCreate(application: Application) {
        PushManager.getInstance().addPush(OppoPush())
    }
}
