/*
 * Moves the reader to the start, then builds a position timeline over the spine and stores it and
 * its length on the fragment.
 */
package app.reader2

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.PdfReaderPublication

suspend fun loadTimeline(owner: DisplayBookFragment, publication: PdfReaderPublication) {
    owner.readerView?.goToStart()

    val timelineResult = publication.createContentPositionTimeline(
        publication.spine,
        null
    )

    // A failed result returns early and leaves both fields unchanged.
    val timeline = (timelineResult as? TelnetroResult.Success<ContentPositionTimeline>)?.data ?: return
    owner.positionTimeline = timeline
    owner.pendingProgress = timeline.length.toFloat()
}
