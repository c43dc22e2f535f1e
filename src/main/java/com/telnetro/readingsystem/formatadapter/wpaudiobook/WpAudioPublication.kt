/*
 * Describes a loaded WebPub audiobook: the provider it was read through, its manifest and metadata
 * state, its cover and navigation URLs, and its spine of WpAudioDocument entries. Navigation can
 * be fetched by a suspending call that returns a TelnetroResult, or through callbacks.
 */
package com.telnetro.readingsystem.formatadapter.wpaudiobook

import android.net.Uri
import app.auth.ManagedState
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import db.Callback2

/** A WebPub audiobook: its manifest, metadata, reading order and navigation, read through a resource provider. */
interface WpAudioPublication {
    val backingResourceProvider: ResourceProvider
    val hashSignature: String
    val manifest: ManagedState
    val metadata: ManagedState
    val coverImageUrl: String?
    val navigationResourceUrl: Uri?
    val profiles: List<Any?>
    val spine: List<WpAudioDocument>

    suspend fun createAudioTimeline(items: List<*>): Any?

    suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>

    /**
     * The callback form of the suspending fetch above. Each Callback2 takes one untyped value.
     */
    fun fetchPublicationNavigation(onSuccess: Callback2, onError: Callback2)
}
