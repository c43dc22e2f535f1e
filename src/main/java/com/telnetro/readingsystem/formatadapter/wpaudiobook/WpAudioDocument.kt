package com.telnetro.readingsystem.formatadapter.wpaudiobook

import fenmetec.LinkedResourceData

/** One entry of an audiobook's reading order: its resolved URL, its place in it, and its manifest link. */
data class WpAudioDocument(
    val contentUrl: String,
    val indexInSpine: Int,
    val linkedResource: LinkedResourceData,
)
