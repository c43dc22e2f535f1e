package app.reader

import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration

/**
 * Holds the arguments so the timeline can be created later, when run is called.
 */
internal class MediaOverlayTimelineCoroutine(
    private val owner: ResourceFetcher,
    private val items: List<MediaOverlaySyncMediaTimelineItem>,
    private val configuration: MediaOverlaySyncMediaTimelineConfiguration,
    private val callback: (List<MediaOverlaySyncMediaTimelineItem>) -> Unit,
) {
    public suspend fun run() =
        owner.createMediaOverlaySyncMediaTimeline(items, configuration, callback)
}
