/*
 * Reports the active connection as WIFI, 2G, 3G, 4G, 5G or UNKNOWN. obtainNetworkType checks the
 * active network first. For mobile data it reads the radio type of the default data subscription
 * through a hidden TelephonyManager method, falling back to the public networkType. On Android Q
 * and later, with READ_PHONE_STATE granted, an LTE result becomes NR when that subscription's
 * service state text shows an NR state. The final type code is then mapped to a label.
 */
package com.draretra.lib.lua.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.lang.reflect.Method

object LuaNetworkUtils {
    /**
     * 获取当前网络类型的类别[WIFI, 2G,3G,4G,5G, UNKNOWN]
     */
    fun obtainNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // If there is no active network, or it is not connected, the method goes straight to the
        // final "UNKNOWN".
        if (networkInfo != null && networkInfo.isConnected) {
            //连接了wifi网络
            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI"
            }
            //连接了移动网络
            //获取移动网络制式
            val clazz = Int::class.javaPrimitiveType ?: return "UNKNOWN"
            // Stays 0, the value of NETWORK_TYPE_UNKNOWN, if every lookup below fails; the final
            // mapping turns that into "UNKNOWN".
            var type = 0
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                val dataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId()
                // Without a default data subscription, the device-wide networkType is used
                // directly.
                if(dataSubscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    type = telephonyManager.networkType
                } else {
                    try {
                        val m : Method = TelephonyManager::class.java.getDeclaredMethod(
                            "getDataNetworkType", clazz
                        )
                        m.isAccessible = true
                        // Reads the network type of the data subscription itself. Any failure, or
                        // an unknown result, falls back to networkType just below.
                        type = m.invoke(telephonyManager, dataSubscriptionId) as Int
                    } catch (e : Throwable) {
                        e.printStackTrace()
                    }
                    if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        type = telephonyManager.networkType
                    }
                }
            } catch (e : Throwable) {
                e.printStackTrace()
            }
            // Only an LTE result is rechecked, and only when the permission is held; every other
            // type goes straight to the mapping.
            if (type == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (context.checkSelfPermission(
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    try {
                        val serviceState: ServiceState?
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val dataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId()

                        if (dataSubscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                            serviceState = telephonyManager.serviceState
                        } else {
                            var state: ServiceState? = null
                            try {
                                val getServiceStateForSubscriber: Method =
                                    TelephonyManager::class.java.getDeclaredMethod(
                                        "getServiceStateForSubscriber", clazz
                                    )
                                getServiceStateForSubscriber.isAccessible = true
                                state = getServiceStateForSubscriber.invoke(
                                    telephonyManager, dataSubscriptionId
                                ) as ServiceState?
                            } catch (e : Throwable) {
                                e.printStackTrace()
                            }
                            // The per-subscription service state is preferred. If the reflective
                            // call fails or returns null, the default service state is used
                            // instead.
                            serviceState =if(state != null) state else telephonyManager.serviceState
                        }

                        if (serviceState != null) {
                            val ssString = serviceState.toString()

                            if (!TextUtils.isEmpty(ssString)) {
                                // Matches on the ServiceState.toString() text, so it relies on
                                // that text containing "nrState=" with one of these two values.
                                // Any other state keeps the LTE type.
                                if (ssString.contains("nrState=NOT_RESTRICTED")
                                    || ssString.contains("nrState=CONNECTED")
                                ) {
                                    type = TelephonyManager.NETWORK_TYPE_NR
                                }
                            }
                        }
                    } catch (e : Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // For example, NETWORK_TYPE_HSPAP gives "3G", and an LTE type raised to NR above gives
            // "5G". Any code not listed, including 0, gives "UNKNOWN".
            return when (type) {
                // 19: LTE_CA, hidden in the public SDK
                19, TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3G"
                else -> "UNKNOWN"
            }
        }
        return "UNKNOWN"
    }
}
