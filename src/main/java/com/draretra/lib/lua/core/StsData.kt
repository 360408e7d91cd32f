package com.draretra.lib.lua.core

/** A speech-service token and its region, as the backend hands them out. */
data class StsData(val token: String?, val region: String?)
