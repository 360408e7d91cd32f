package com.draretra.lib.push

/**
 * One channel's answer: code 0 is success, type is the channel's type byte as an Int, token the
 * channel's token (null on failure).
 */
data class PushResult(
    val code: Int = 0,
    val msg: String? = null,
    val type: Int = 0,
    val token: String? = null
)
