/*
 * Gives EpubReaderPublicationImpl an internal suspend entry point that passes spine items, options
 * and callback unchanged to createContentPositionTimeline and returns its result.
 */
package app.reader

import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions

internal suspend fun EpubReaderPublicationImpl.fetchContentPositionTimeline(
    spineItems: List<ReaderDocument>,
    options: EpubContentPositionTimelineOptions,
    callback: (Any?) -> Unit
): Any? {
    return createContentPositionTimeline(spineItems, options, callback)
}
