package com.draretra.lib.lua.core

import android.content.Context
import android.telephony.TelephonyManager

/** What the app tells the engine about itself (sent in the common headers and reports). */
interface AppInfoHandler {
    fun obtainAppName(): String
    fun obtainChannel(): String?
    fun obtainAppVersion(): String
    fun obtainBuild(): String
    fun obtainUserId(): Int

    /** The network operator's country code. */
    fun obtainNetwork(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso

    fun obtainOperatorName(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    /** 1 = Android. */
    fun obtainOsType(): Int = 1
}
