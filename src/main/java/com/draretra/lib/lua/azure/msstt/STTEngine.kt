package com.draretra.lib.lua.azure.msstt

/** A live speech-to-text engine fed with PCM chunks. */
interface STTEngine {
    fun registerSttLifeCycleCallback(callback: STTLifeCycleCallback)
    fun unRegisterSttLifeCycleCallback(callback: STTLifeCycleCallback)
    fun stop()
    fun translate(language: String, data: ByteArray, callBack: STTCallBack)
}
