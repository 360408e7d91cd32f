package com.draretra.lib.push.core

import android.os.Build

object RomUtil {
    /** Whether this device is a vivo phone (its manufacturer). */
    fun isVivo(): Boolean = "vivo".equals(Build.MANUFACTURER, ignoreCase = true)
}
