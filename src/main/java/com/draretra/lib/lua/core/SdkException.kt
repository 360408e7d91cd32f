package com.draretra.lib.lua.core

/** A job the engine cannot run (for example before luaSetup has booted it). */
class SdkException(val msg: String) : Exception(msg)
