/*
 * Groups the TtsSynthesizer for a sync media TTS timeline with an optional
 * ReaderViewAnnotationLayer and renderer and content-transformation options; the last two fall
 * back to fixed default instances when omitted.
 */
package com.telnetro.readingsystem.base

import syncmedia.options.SyncMediaTtsContentBlockRendererOptions
import syncmedia.options.SyncMediaTtsTimelineContentTransformationOptions

class TtsSyncMediaTimelineConfiguration(
    val ttsSynthesizer: TtsSynthesizer,
    val highlightLayer: ReaderViewAnnotationLayer? = null,
    val rendererOptions: SyncMediaTtsContentBlockRendererOptions = SyncMediaTtsContentBlockRendererOptions(false, null, true, null, false),
    val contentTransformOptions: SyncMediaTtsTimelineContentTransformationOptions = SyncMediaTtsTimelineContentTransformationOptions(null, true)
)
