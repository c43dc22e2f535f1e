/*
 * Groups the switches and optional annotation styles for segment and word highlighting during
 * synced text-to-speech playback.
 */
package syncmedia.options

import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions

data class SyncMediaTtsContentBlockRendererOptions(
    val highlightFirstWordOnSegmentActive: Boolean,
    val segmentHighlightAnnotationOptions: ReaderViewAnnotationOptions?,
    val segmentHighlightEnabled: Boolean,
    val wordHighlightAnnotationOptions: ReaderViewAnnotationOptions?,
    val wordHighlightEnabled: Boolean,
)
