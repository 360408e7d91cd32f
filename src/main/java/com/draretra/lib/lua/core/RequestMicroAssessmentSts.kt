package com.draretra.lib.lua.core

/**
 * 请求语音评估 STS
 */
internal suspend fun requestMicroAssessmentSts(): StsData? =
    EngineConfigHelper.requestSTSKey("voice_evaluation", "azure", "access_token")
