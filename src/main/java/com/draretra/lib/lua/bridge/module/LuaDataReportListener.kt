package com.draretra.lib.lua.bridge.module

/** Receives each data report (action and its table) the script makes through htmodule_data_report. */
fun interface LuaDataReportListener {
    fun onReport(action: String, params: HashMap<*, *>?)
}
