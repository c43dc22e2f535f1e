package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.SyncMediaTimeline

/**
 * Configuration for loading a media overlay.
 *
 * @param epubReaderPublication The parts of the publication the media overlay should be loaded against
 * @param timeline The actual timeline
 */
public data class EpubMediaOverlayLoadConfig(
    val epubReaderPublication: EpubReaderPublication,
    val timeline: SyncMediaTimeline,
)
