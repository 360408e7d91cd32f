package com.draretra.lib.push.core

import android.app.Application

/**
 * A push module: named in the manifest's meta-data with the value "ModuleConfig", made by
 * RouterManager through its no-argument constructor and started once with the application.
 */
abstract class BaseModuleConfig {
    abstract fun onCreate(application: Application)
}
