/*
 * Holds timeline audio options; each default construction builds a new
 * SyncMediaAudioRendererOptions.
 */
package com.telnetro.readingsystem.base

import syncmedia.options.SyncMediaAudioRendererOptions

public class MediaOverlaySyncMediaTimelineConfiguration(
    public val audioRendererOptions: SyncMediaAudioRendererOptions = SyncMediaAudioRendererOptions(500, 10, null, false)
)
