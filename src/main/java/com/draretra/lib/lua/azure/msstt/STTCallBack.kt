package com.draretra.lib.lua.azure.msstt

import com.draretra.lib.lua.entity.TransAzureConfig
import com.draretra.lib.lua.entity.TranslateResponse

/** Receives a speech task's result; gives a fresh token when the task asks. */
interface STTCallBack {
    fun onComplete(response: TranslateResponse)
    fun onRenewToken(): TransAzureConfig?

    /** Continuous recognition (several results) instead of one. */
    val longMode: Boolean get() = false
}
