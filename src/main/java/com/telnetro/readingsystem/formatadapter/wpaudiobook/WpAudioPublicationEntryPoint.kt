package com.telnetro.readingsystem.formatadapter.wpaudiobook

/** Where a WebPub audiobook is loaded from: its manifest, its primary entry page, or an LPF package. */
sealed class WpAudioPublicationEntryPoint {
    data class PublicationManifest(val url: String) : WpAudioPublicationEntryPoint()

    data class PrimaryEntryPage(val url: String) : WpAudioPublicationEntryPoint()

    /** The package's own manifest, found through the resource provider. */
    data object Lpf : WpAudioPublicationEntryPoint()
}
