package app.reader

import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions

/**
 * Forwards unchanged, passing the callback through. The return value is untyped.
 */
suspend fun EpubReaderPublicationImpl.fetchContentPositionTimeline(
    spineItems: List<SpineItem>,
    options: EpubContentPositionTimelineOptions,
    callback: (Any?) -> Unit
): Any? {
    return createContentPositionTimeline(spineItems, options, callback)
}
