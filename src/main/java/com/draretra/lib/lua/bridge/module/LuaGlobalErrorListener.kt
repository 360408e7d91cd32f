package com.draretra.lib.lua.bridge.module

/** Told of every Lua error and failed call. */
fun interface LuaGlobalErrorListener {
    fun onError(error: Throwable)
}
