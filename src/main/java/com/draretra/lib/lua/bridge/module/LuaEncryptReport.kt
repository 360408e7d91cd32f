/*
 * Encrypts for Lua. The second argument's text is encrypted by DataUtils.encryptToBytePKCS5 with
 * the first argument as key, then Base64-encoded. The result is a two-value tuple: the cipher text
 * plus nil, or nil plus the exception message when encryption or encoding fails.
 */
package com.draretra.lib.lua.bridge.module

import android.util.Base64

import cn.vimfung.luascriptcore.LuaMethodHandler
import cn.vimfung.luascriptcore.LuaTuple
import cn.vimfung.luascriptcore.LuaValue

import com.draretra.lib.lua.utils.DataUtils
import com.draretra.lib.lua.utils.Logger

class LuaEncryptReport : LuaMethodHandler {
    override fun onExecute(arguments: Array<out LuaValue>?): LuaValue? {
        Logger.d("LuaEncryptReport", "arguments : $arguments")
        if (arguments == null) {
            return null
        }
        try {
            // Fewer than two arguments return null instead of a tuple.
            if (arguments.isEmpty() || arguments.size < 2) {
                return null
            }
            val key = arguments[0].toString()
            Logger.d("LuaBridge-", "LuaEncryptReport  key.length = ${key.length}")
            val message = arguments[1].toString()

            val retTuples = LuaTuple()
            try {
                val encrypt = DataUtils.encryptToBytePKCS5(key, message)
                val oldEncodeStr = Base64.encodeToString(encrypt, Base64.DEFAULT)
                // DEFAULT encoding inserts newlines, so they are removed to hand Lua a single-line
                // string.
                val encodeStr = oldEncodeStr.replace("\n", "")

                retTuples.addReturnValue(encodeStr)
                retTuples.addReturnValue(LuaValue())
            } catch (e: Exception) {
                Logger.e("LuaEncryptReport", e)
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
