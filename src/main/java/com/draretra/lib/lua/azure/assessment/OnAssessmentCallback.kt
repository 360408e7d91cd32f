package com.draretra.lib.lua.azure.assessment

import org.json.JSONObject

/**
 * On success voicePath points to a WAV copy; on error it points to voiceData written unconverted.
 */
interface OnAssessmentCallback {
    fun onAssessmentReady()
    fun onError(code: Int, message: String?, voiceData: ByteArray?, voicePath: String?, duration: Long)

    /**
     * assessmentRes: the JSONObject of the recognition result; the assessment data is inside its NBest list.
     */
    fun onSuccess(voiceData: ByteArray, voicePath: String?, duration: Long, assessmentRes: JSONObject, serviceDuration: Int)
}
