/*
 * Loads module classes named in the app manifest's meta-data and calls their onCreate with the
 * application. init launches on the main dispatcher, suspends while initModules scans the
 * meta-data on the IO dispatcher, then invokes the callback back on main once that scan ends.
 */
package com.draretra.lib.push.core

import android.app.Application
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RouterManager {
    companion object {
        const val TAG = "RouterManager"
        /**
         * Created on first access and synchronized by default, so all callers share one object.
         */
        val instance: RouterManager by lazy {

            RouterManager()
        }
    }

    fun init(application: Application, callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            initModules(application)
            callback()
            LogUtils.i(TAG, "init finish")
        }

    }

    /**
     * Instantiates every class whose manifest meta-data value is "ModuleConfig"
     * and hands the application to it when it is a [BaseModuleConfig].
     */
    private suspend fun initModules(application: Application) {
        LogUtils.i(TAG, "initModules start")
        withContext(Dispatchers.IO) {
            val packageManager = application.packageManager
            val appInfo = packageManager.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData ?: return@withContext
            for (key in metaData.keySet()) {
                // Keys are class names; only string values equal to ModuleConfig qualify, and
                // non-string values read as null.
                if ("ModuleConfig" == metaData.getString(key)) {
                    LogUtils.i(TAG, "module:$key = ${metaData.getString(key)}")
                    try {
                        val clazz = Class.forName(key)
                        val instance = clazz.newInstance()
                        // Other types are created and dropped; lookup, constructor or onCreate
                        // failures are logged and the loop moves on to the next key.
                        if (instance is BaseModuleConfig) {
                            instance.onCreate(application)
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, e)
                    }

                }
            }
        }
    }

}
