package com.draretra.lib.push.vivo

import android.app.Application
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.core.BaseModuleConfig

/** The Vivo push module: adds its channel to PushManager. */
class VivoModuleConfig : BaseModuleConfig() {
    override fun onCreate(application: Application) {
        PushManager.getInstance().addPush(VivoPush())
    }
}
