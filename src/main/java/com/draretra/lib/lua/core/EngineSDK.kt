/*
 * Holds the process-wide handlers and settings that the engine reads, filled once by initSDK from
 * a Builder. Callers then fetch them through the obtain methods: the env and app-info handlers
 * throw until initialisation has run, while the other getters return null. Report data takes its
 * own route. obtainReportHttpListener hands out an internal listener that copies each result map,
 * adds shared fields on a background coroutine, and passes the map on to the caller's listener.
 */
package com.draretra.lib.lua.core

import android.app.Application
import android.util.Log
import com.draretra.lib.lua.TranslateControl
import com.draretra.lib.lua.bridge.module.LuaDataReportListener
import com.draretra.lib.lua.bridge.module.LuaReportHttpListener
import com.draretra.lib.lua.log.ILogger
import com.draretra.lib.lua.log.LogUtils
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *引擎sdk初始化，传参等
 */
object EngineSDK {
    /**
     * Set only when the Builder has debug mode on; otherwise it stays null.
     */
    private var msSpeechLogPath: String? = null
    private var cacheFileDir: File? = null
    private var envHandler: EngineEnvHandler? = null
    internal var appInfoHandler: AppInfoHandler? = null
    internal var reportHttpListener: LuaReportHttpListener? = null
    private var logger: ILogger? = null
    private var serviceTrackListener: ServiceTrackListener? = null
    private var luaDataReportListener: LuaDataReportListener? = null

    /**
     * 引擎sdk初始化入口
     * @param application 传入application对象
     * @param builder builder中的数据为需要调用方传递
     */
    fun initSDK(application: Application, builder: Builder) {
        // TranslationApi.obtainApp, used later by the report listener, looks up the app that is
        // registered here.
        TranslationApi.initApp(application)
        this.envHandler = builder.getEnvHandler()
        this.appInfoHandler = builder.getAppInfoHandler()
        this.reportHttpListener = builder.getReportHttpListener()
        this.serviceTrackListener = builder.getServiceTrackListener()
        this.luaDataReportListener = builder.getDataReportListener()
        this.logger = builder.getLogger()
        this.cacheFileDir = application.cacheDir
        if (builder.getDebugMode()) {
            //默认ms同声传译的日志文件path如下
            this.msSpeechLogPath = builder.getMsSpeechLogPath() ?: File("/sdcard/Android/data/${application.packageName}/cache/", "ms_speech_log.log").absolutePath
            Log.i("EngineSDK", "initSDK msSpeechLogPath: ${this.msSpeechLogPath}")
        }
    }

    fun obtainAppInfoHandler(): AppInfoHandler {
        // Throws until initSDK has stored a handler; a Builder without one leaves this throwing
        // even after init.
        return this.appInfoHandler ?: throw  RuntimeException("please init EngineSDK first")
    }

    /**
     * Returns null until initSDK has run.
     */
    fun obtainCacheDir() = this.cacheFileDir

    fun obtainEnvHandler(): EngineEnvHandler {
        return this.envHandler ?: throw RuntimeException("please init EngineSDK first")
    }

    fun obtainLogger(): ILogger? {
        return logger
    }

    fun obtainLuaDataReportListener(): LuaDataReportListener? {
        return this.luaDataReportListener
    }


    fun obtainMsSpeechLogPath(): String? {
        return this.msSpeechLogPath
    }

    /**
     * Returns the internal wrapper, not the listener from the Builder, so every report gets the
     * shared fields added before it is forwarded.
     */
    fun obtainReportHttpListener(): LuaReportHttpListener {
        return this.innerReportHttpListener
    }

    fun obtainServiceTrackListener(): ServiceTrackListener? {
        return this.serviceTrackListener
    }

    /**
     * Each result is handled in its own GlobalScope coroutine, so the call returns before the
     * report is built or sent. reportHttpListener is read when the coroutine runs, so it uses
     * whatever initSDK stored last.
     */
    private val innerReportHttpListener: LuaReportHttpListener = LuaReportHttpListener { result ->
        GlobalScope.launch {
            try {
                // The fields are added to a copy, so the map the caller passed in is not changed.
                val map = result.toMutableMap()
                //添加一些公用的参数
                map["type"] = "translate"
                map["lua_version"] = TranslateControl.luaVersion

                val context = TranslationApi.obtainApp()
                // Operator fields are added only when an app was registered; if appInfoHandler is
                // null, both keys get null values.
                context?.let {
                    map["mobile_operator"] = appInfoHandler?.obtainOperatorName(it)
                    map["operator_country"] = appInfoHandler?.obtainNetwork(it)
                }
                // The key is added only when a cached config exists.
                EngineConfigHelper.requestConfigCache()?.let {
                    map["engine_config"] = it.toString()
                }
                // With no caller listener set, the built map is dropped without any error.
                reportHttpListener?.onExecute(map)
            } catch (e: Exception) {
                LogUtils.e("EngineSDK", "report error", e)
            }
        }

    }


    /**
     * Collects the optional handlers and flags that initSDK copies; any setter left uncalled
     * leaves its value null, or false for debug mode.
     */
    class Builder {
        private var debugMode = false
        private var msSpeechLogPath: String? = null
        private var envHandler: EngineEnvHandler? = null
        private var appInfoHandler: AppInfoHandler? = null
        private var reportHttpListener: LuaReportHttpListener? = null
        private var logger: ILogger? = null
        private var serviceTrackListener: ServiceTrackListener? = null
        private var luaDataReportListener: LuaDataReportListener? = null
        fun setEnvHandler(envHandler: EngineEnvHandler): Builder {
            this.envHandler = envHandler
            return this
        }

        fun setAppInfoHandler(appInfoHandler: AppInfoHandler): Builder{
            this.appInfoHandler = appInfoHandler
            return this
        }


        fun setLuaReportHttpListener(reportHttpListener: LuaReportHttpListener): Builder{
            this.reportHttpListener = reportHttpListener
            return this
        }

        fun setLuaDataReportListener(listener: LuaDataReportListener): Builder{
            this.luaDataReportListener = listener
            return this
        }

        fun setMsSpeechLogPath(msSpeechLogPath: String): Builder {
            this.msSpeechLogPath = msSpeechLogPath
            return this
        }

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }


        fun setServiceTrackListener(serviceTrackListener: ServiceTrackListener): Builder {
            this.serviceTrackListener = serviceTrackListener
            return this
        }

        fun setLogger(logger: ILogger): Builder {
            this.logger = logger
            return this
        }



        fun getMsSpeechLogPath(): String? {
            return msSpeechLogPath
        }

        fun getEnvHandler(): EngineEnvHandler? {
            return envHandler
        }

        fun getAppInfoHandler(): AppInfoHandler? {
            return appInfoHandler
        }

        fun getReportHttpListener(): LuaReportHttpListener? {
            return reportHttpListener
        }

        fun getLogger(): ILogger? {
            return logger
        }
        fun getServiceTrackListener(): ServiceTrackListener? {
            return serviceTrackListener
        }

        fun getDebugMode() = debugMode

        fun getDataReportListener() = luaDataReportListener
    }
}
