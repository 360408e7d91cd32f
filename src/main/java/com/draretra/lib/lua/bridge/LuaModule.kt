/*
 * Binds the native functions the Lua script calls into a LuaContext, each under its TransLuaConst
 * name. init registers the fixed set of modules. The two report modules have separate entry points
 * because each needs a listener. Every registration goes through registerModule, which records the
 * name so that unregisterMethods can later set each one back to nil in a context and empty the
 * record.
 */
package com.draretra.lib.lua.bridge

import cn.vimfung.luascriptcore.LuaContext
import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaValue
import com.draretra.lib.lua.bridge.module.LuaBase64Decode
import com.draretra.lib.lua.bridge.module.LuaBase64Encode
import com.draretra.lib.lua.bridge.module.LuaCacheExists
import com.draretra.lib.lua.bridge.module.LuaCacheRead
import com.draretra.lib.lua.bridge.module.LuaCacheRemove
import com.draretra.lib.lua.bridge.module.LuaCacheWrite
import com.draretra.lib.lua.bridge.module.LuaConfig
import com.draretra.lib.lua.bridge.module.LuaDataReport
import com.draretra.lib.lua.bridge.module.LuaDataReportListener
import com.draretra.lib.lua.bridge.module.LuaDecryptReport
import com.draretra.lib.lua.bridge.module.LuaEncryptReport
import com.draretra.lib.lua.bridge.module.LuaEndPoint
import com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener
import com.draretra.lib.lua.bridge.module.LuaHash
import com.draretra.lib.lua.bridge.module.LuaHttp
import com.draretra.lib.lua.bridge.module.LuaHttpHeadersModule
import com.draretra.lib.lua.bridge.module.LuaLog
import com.draretra.lib.lua.bridge.module.LuaReport
import com.draretra.lib.lua.bridge.module.LuaReportHttpListener
import com.draretra.lib.lua.bridge.module.LuaUUID
import com.draretra.lib.lua.bridge.module.LuaUrlEncoder
import com.draretra.lib.lua.bridge.module.LuaUserInfo
import com.draretra.lib.lua.consts.TransLuaConst
import org.json.JSONObject

/** Registers the native htmodule_* functions the engine script calls. */
object LuaModule {
    /**
     * A single set shared by every context this object registers into. unregisterMethods clears
     * every recorded name in the context it is given, whichever context the name was registered
     * in. A LinkedHashSet keeps registration order and stores a name registered twice only once.
     */
    private val registered = LinkedHashSet<String>()

    fun init(context: LuaContext, transParamConfig: JSONObject?, globalErrorListener: LuaGlobalErrorListener?) {
        // The config JSON may be null; it is handed to LuaConfig as it is.
        registerModule(context, TransLuaConst.MODULE_CONFIG, LuaConfig(transParamConfig))
        registerModule(context, TransLuaConst.MODULE_HTTP, LuaHttp(null))
        registerModule(context, TransLuaConst.MODULE_CACHE_READ, LuaCacheRead())
        registerModule(context, TransLuaConst.MODULE_CACHE_WRITE, LuaCacheWrite())
        registerModule(context, TransLuaConst.MODULE_CACHE_REMOVE, LuaCacheRemove())
        registerModule(context, TransLuaConst.MODULE_CACHE_EXISTS, LuaCacheExists())
        registerModule(context, TransLuaConst.MODULE_HASH, LuaHash())
        registerModule(context, TransLuaConst.MODULE_URL_ENCODER, LuaUrlEncoder())
        registerModule(context, TransLuaConst.MODULE_BASE64_DECODE, LuaBase64Decode())
        registerModule(context, TransLuaConst.MODULE_BASE64_ENCODE, LuaBase64Encode())
        registerModule(context, TransLuaConst.MODULE_UUID, LuaUUID())
        registerModule(context, TransLuaConst.MODULE_LOG, LuaLog())
        registerModule(context, TransLuaConst.MODULE_DATA_ENCRYPT, LuaEncryptReport())
        registerModule(context, TransLuaConst.MODULE_DATA_DECRYPT, LuaDecryptReport())
        registerModule(context, TransLuaConst.MODULE_HTTP_HEADERS, LuaHttpHeadersModule())
        registerModule(context, TransLuaConst.MODULE_USER_INFO, LuaUserInfo())
        registerModule(context, TransLuaConst.MODULE_ENDPOINT, LuaEndPoint())
    }

    fun registerReportHttpModule(context: LuaContext, listener: LuaReportHttpListener) {
        // Can be registered independently of init; its name joins the same record, so
        // unregisterMethods clears it too.
        registerModule(context, TransLuaConst.MODULE_REPORT, LuaReport(listener))
    }

    fun registerDataReportModule(context: LuaContext, listener: LuaDataReportListener) {
        registerModule(context, TransLuaConst.MODULE_DATA_REPORT, LuaDataReport(listener))
    }

    fun registerModule(context: LuaContext, name: String, handler: LuaMethodHandler) {
        // The name is recorded only after registerMethod returns, so a registration that throws
        // leaves no name to clear.
        context.registerMethod(name, handler)
        synchronized(registered) { registered.add(name) }
    }

    /** Sets every registered function back to nil. */
    fun unregisterMethods(context: LuaContext) {
        // The lock is held across the iteration so that a registerModule running at the same time
        // cannot change the set mid-loop.
        synchronized(registered) {
            registered.forEach { context.setGlobal(it, LuaValue()) }
            // Emptied so that the next init begins with a fresh record.
            registered.clear()
        }
    }
}
