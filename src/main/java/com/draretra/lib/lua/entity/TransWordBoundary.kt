package com.draretra.lib.lua.entity

/** One word of a spoken text with its place in the audio (cached by TransUtil). */
data class TransWordBoundary(
    val text: String? = null,
    val audioOffset: Long = 0,
    val duration: Long = 0,
    val textOffset: Int = 0,
    val wordLength: Int = 0
)
