/*
 * Immutable configuration bundle of local parameters, a TransTargetTranslate under lua, and an
 * engineConfig string, all null by default.
 */
package com.draretra.lib.lua.entity

/**
 * 翻译SDK 配置参数
 */
data class TransParamConfig(
    val local_param: TransLocalParam? = null,
    val lua: TransTargetTranslate? = null,
    val engineConfig: String? = null
) {
    override fun toString(): String {
        return "TransParamConfig(" +
                "local_param=$local_param, " +
                "lua=$lua, " +
                "engineConfig=$engineConfig" +
                ")"
    }
}
