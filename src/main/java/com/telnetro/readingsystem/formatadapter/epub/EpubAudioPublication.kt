/*
 * Exposes an EPUB's media overlays as an audio publication: a hash signature, metadata, an audio
 * timeline, and its navigation. Navigation is fetched either by suspending for a TelnetroResult or
 * through success and error callbacks.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.exception.TelnetroException

/** An EPUB's media overlays as an audio publication: its audio timeline and its navigation. */
interface EpubAudioPublication {
    val hashSignature: String
    val metadata: EpubPublicationMetadata
    val timeline: AudioTimeline

    suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>

    /**
     * Callback counterpart of the suspend fetch; the failure the suspend form returns inside its
     * result arrives here as a TelnetroException passed to onError.
     */
    fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit,
    )
}
