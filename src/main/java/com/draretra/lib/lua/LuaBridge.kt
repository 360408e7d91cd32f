/*
 * Wraps one lazily created LuaContext in a process-wide singleton obtained through double-checked
 * locking. init starts the safe executor, registers modules and call helpers, routes context
 * errors to the global listener, runs an optional startup script, and then sets a flag so repeated
 * calls do nothing. onDestroy clears that flag and unregisters methods, so init can run again on
 * the same context. Script and method execution, the Azure config lookup and every module
 * registration pass this same context to LuaCallMethod or LuaModule.
 */
package com.draretra.lib.lua

import android.app.Application

import cn.vimfung.luascriptcore.LuaContext
import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.bridge.LuaCallMethod
import com.draretra.lib.lua.bridge.LuaModule
import com.draretra.lib.lua.bridge.LuaSafeExecutor
import com.draretra.lib.lua.bridge.module.LuaDataReportListener
import com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener
import com.draretra.lib.lua.bridge.module.LuaReportHttpListener
import com.draretra.lib.lua.entity.TransAzureConfig
import com.draretra.lib.lua.utils.KVCacheModel
import com.draretra.lib.lua.utils.Logger

import org.json.JSONObject

class LuaBridge private constructor(private var app : Application) {

    /**
     * Built on first access from the Application held by the bridge; every method here reads this
     * one context.
     */
    private val luaContext : LuaContext by lazy { LuaContext.create(app) }
    /**
     * Set at the end of init and cleared by onDestroy; only init reads it.
     */
    @Volatile private var init = false

    companion object {
        @Volatile private var instance: LuaBridge? = null

        /**
         * Only the call that creates the instance uses app; later calls return the existing bridge
         * and ignore their argument.
         */
        fun getInstance(app: Application): LuaBridge {
            var singleInstance = instance
            if (singleInstance == null) {
                synchronized(this) {
                    singleInstance = instance
                    if (singleInstance == null) {
                        singleInstance = LuaBridge(app)
                        instance = singleInstance
                    }
                }
            }
            return singleInstance!!
        }

        /**
         * Returns null until getInstance has created the bridge.
         */
        fun obtainInstance(): LuaBridge? {
            return instance
        }

        /**
         * A Lua error: logged, and passed to the global error listener.
         */
        @JvmStatic
        fun onException(globalErrorListener: LuaGlobalErrorListener?, errorMsg: String?) {
            Logger.w("LuaBridge-" , "lua error:" + errorMsg)
            // The message is wrapped in a new Throwable; with a null listener the error is only
            // logged.
            globalErrorListener?.onError(Throwable(errorMsg))
        }
    }

    /**
     * 执行 lua 的方法
     * @param method 方法名称
     * @param args 方法参数内容
     */
    fun executeMethod(method: String, vararg args: Any): LuaValue? {
        return LuaCallMethod.executeMethod(luaContext, method, *args)
    }

    /**
     * 执行lua脚本
     * @param script 脚本内容
     */
    fun executeScript(script: String): LuaValue? {
        Logger.i("LuaBridge-", "LuaBridge#executeScript()")
        return LuaCallMethod.executeScript(luaContext, script)
    }

    /**
     * getConfigForAzure 获取azure的转换配置
     */
    fun getConfigForAzure(): TransAzureConfig?{
        return LuaCallMethod.obtainAzureEndPoint(luaContext)
    }

    /**
     * init 初始化lua_bridge
     * @param transParamConfig 转换参数配置
     * @param scriptContent 初始化默认的lua脚本
     * @param kvCacheModel 缓存模型
     * @param globalErrorListener lua 报错时的回调信息
     */
    fun init(
        transParamConfig: JSONObject?,
        scriptContent: String?,
        kvCacheModel: KVCacheModel?,
        globalErrorListener: LuaGlobalErrorListener?
    ) {
        Logger.i("LuaBridge-", "LuaBridge#init() app:"
                + app + " transParamConfig:" + transParamConfig)
        if (!init) {
            // 启动安全执行器
            LuaSafeExecutor.initialize()

            // 异常回调
            LuaModule.init(luaContext, transParamConfig, globalErrorListener)
            LuaCallMethod.init(app, kvCacheModel, globalErrorListener)
            // Installed before the startup script runs, so errors raised by that script already
            // reach the listener.
            luaContext.onException { errorMsg: String? ->
                onException(globalErrorListener, errorMsg)
            }
            // A null scriptContent skips this step, and the script's return value is discarded.
            scriptContent?.let {
                executeScript(it)
            }
            // Reached only after every setup step; if an earlier step throws, the flag stays false
            // and the next init call repeats the setup.
            init = true
            Logger.i("LuaBridge-", "LuaBridge initialized with safe executor")
        }
    }


    /**
     * 生命周期-onDestroy
     */
    fun onDestroy() {
        // luaContext is not released here, so a later init reuses the same context and sets it up
        // again.
        init = false
        Logger.i("LuaBridge-", "LuaBridge#onDestroy() init = $init")
        LuaModule.unregisterMethods(luaContext)
    }

    /**
     * obtainLuaContext 给原生注入Lua能力Class
     */
    fun obtainLuaContext() : LuaContext{
        return luaContext
    }


    /**
     * registerReportHttpModule 注册http数据上报模块
     */
     fun registerReportHttpModule(listenerLuaReport: LuaReportHttpListener) {
        LuaModule.registerReportHttpModule(
            luaContext, listenerLuaReport
        )
    }

    /**
     * registerDataReportModule 注册数据上报模块
     */
     fun registerDataReportModule(dataReportListener: LuaDataReportListener) {
        LuaModule.registerDataReportModule(
            luaContext, dataReportListener
        )
    }

    /**
     * 注册原生的方法
     */
    fun registerModule(module: String, clazz: LuaMethodHandler){
        LuaModule.registerModule(
            luaContext, module, clazz
        )
    }
}
