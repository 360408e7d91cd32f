package com.draretra.lib.lua.bridge.module

/** Receives each report the script makes through htmodule_report. */
fun interface LuaReportHttpListener {
    fun onExecute(result: Map<*, *>)
}
