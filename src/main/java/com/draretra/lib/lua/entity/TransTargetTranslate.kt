package com.draretra.lib.lua.entity

/** The engine the config names: its version and where to fetch the engine file. */
data class TransTargetTranslate(
    val version: String? = null,
    val url: String? = null
)
