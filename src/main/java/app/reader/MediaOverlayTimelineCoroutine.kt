/*
 * Bundles reader documents, a timeline configuration and a progress callback so that run can later
 * call createMediaOverlaySyncMediaTimeline on the owning publication with exactly those arguments.
 */
package app.reader

import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.TelnetroProgressInfo

internal class MediaOverlayTimelineCoroutine(
    private val owner: EpubReaderPublicationImpl,
    private val items: List<ReaderDocument>,
    private val configuration: MediaOverlaySyncMediaTimelineConfiguration,
    private val callback: (TelnetroProgressInfo) -> Unit,
) {
    public suspend fun run() =
        owner.createMediaOverlaySyncMediaTimeline(items, configuration, callback)
}
