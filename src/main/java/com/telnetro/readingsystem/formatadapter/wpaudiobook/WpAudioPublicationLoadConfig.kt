package com.telnetro.readingsystem.formatadapter.wpaudiobook

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.base.ReadingSessionOptions

/** What AudioReadingSystemEngine.loadWpAudioPublication needs; the licence session uses the last two. */
data class WpAudioPublicationLoadConfig(
    val resourceProvider: ResourceProvider,
    val entryPoint: WpAudioPublicationEntryPoint,
    val readingSessionOptions: ReadingSessionOptions,
    val hashSignature: String,
)
