/*
 * Registered on an STTEngine to hear when recognition starts and stops.
 */
package com.draretra.lib.lua.azure.msstt

interface STTLifeCycleCallback {
    fun onSTTStart()
    fun onSTTStop()
}
