/*
 * Decrypts for Lua. The first argument is the key and the second is Base64 text, which is decoded,
 * passed with the key to DataUtils.decryptToBytePKCS5 and read as UTF-8. The result is a two-value
 * tuple: the plain text plus nil on success, or nil plus the exception message on failure.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Base64

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaTuple
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.DataUtils
import com.draretra.lib.lua.utils.Logger

class LuaDecryptReport : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Logger.d("LuaDecryptReport", "arguments : $arguments")
        if (arguments == null) {
            return null
        }
        try {
            // Fewer than two arguments return null rather than an error tuple.
            if (arguments.isEmpty() || arguments.size < 2) {
                return null
            }
            val key = arguments[0].toString()
            // Only the key's length is logged, never its content.
            Logger.d("LuaBridge-", "LuaDecryptReport  key.length = ${key.length}")
            val message = arguments[1].toString()

            val retTuples = LuaTuple()
            try {
                val decrypt = DataUtils.decryptToBytePKCS5(key, Base64.decode(message, Base64.DEFAULT))
                retTuples.addReturnValue(decrypt.toString(Charsets.UTF_8))
                retTuples.addReturnValue(LuaValue())
                Logger.v("LuaDecryptReport", "return value length:" + decrypt.size)
            } catch (e: Exception) {
                Logger.e("LuaDecryptReport", e)
                retTuples.addReturnValue(LuaValue())
                retTuples.addReturnValue(e.message)
            }
            return LuaValue(retTuples)
        } catch (e: Exception) {
            Logger.e("LuaBridge-", e)
        }
        return null
    }

}
