package com.draretra.lib.push

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import com.draretra.lib.push.core.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registry of push channels: the module configs add them, PushKit's calls reach them through
 * here, and the vendors' entry points hand their tokens to the channel of the same type.
 */
class PushManager {
    companion object {
        const val TAG = "PushManager"
        const val SP_NAME = "push_sp"

        @JvmField
        val instance = PushManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val pushes = CopyOnWriteArrayList<IPush>()
    private var context: Context? = null

    var pushCallback: IPushCallback? = null

    /** Adds a channel once per type (IPush.equals compares types). */
    fun addPush(push: IPush) {
        if (pushes.addIfAbsent(push)) {
            LogUtils.i(TAG, "addPush type:${push.type}")
        }
    }

    fun getPush(type: Byte): IPush? = pushes.firstOrNull { it.type == type }

    fun moduleInited(): Boolean = pushes.isNotEmpty()

    fun initSp(context: Context): SharedPreferences? =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun clearSpCache(context: Context) {
        initSp(context)?.edit()?.clear()?.apply()
    }

    /**
     * Each channel whose guessConditional holds registers; when all have answered, pushCallback gets
     * every result and the successful ones (code 0). A channel that throws answers with code -1.
     */
    fun request(context: Context, areaCode: String?) {
        this.context = context.applicationContext
        val tried = pushes.filter { it.guessConditional(context, areaCode) }
        LogUtils.i(TAG, "request areaCode:$areaCode types:${tried.map { it.type }}")
        GlobalScope.launch(Dispatchers.Main) {
            val results = tried.map { push ->
                async {
                    try {
                        push.request(context)
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "request type:${push.type}", e)
                        PushResult(-1, e.message, push.type.toInt(), null)
                    }
                }
            }.awaitAll().filterNotNull()
            pushCallback?.onUpdated(results, results.filter { it.code == 0 })
        }
    }

    fun setAutoInitEnable(enable: Boolean) {
        pushes.forEach { it.setAutoInitEnable(enable) }
    }

    fun inflatePushDataFromBundle(type: Byte, bundle: Bundle?): Map<String, String> =
        getPush(type)?.inflatePushDataFromBundle(bundle) ?: emptyMap()

    fun unRegister(context: Context) {
        pushes.forEach { it.unRegister(context) }
    }

    /**
     * The vendor's keys (APP_ID, APP_KEY, APP_SECRET) from the application's manifest meta-data rows
     * "push.<vendor>.<KEY>"; null when the app ships none for that vendor.
     */
    fun getPushConfig(vendor: String): JSONObject? {
        val context = context ?: return null
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: return null
        val config = JSONObject()
        for (key in metaData.keySet()) {
            if (key.startsWith("push.$vendor.")) {
                config.put(key.removePrefix("push.$vendor."), metaData.get(key)?.toString())
            }
        }
        return if (config.length() == 0) null else config
    }

    /** A token a vendor pushed: handed to the channel of the same type. */
    fun onTokenResult(result: PushResult) {
        LogUtils.i(TAG, "onTokenResult type:${result.type} token:${result.token}")
        getPush(result.type.toByte())?.onTokenResult(result)
    }
}
