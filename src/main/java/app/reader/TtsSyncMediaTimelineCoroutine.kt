package app.reader

import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration

/**
 * Holds the items, configuration and callback for a later call; each invoke builds a new timeline.
 */
internal class TtsSyncMediaTimelineCoroutine(
    private val publication: ReaderPublicationImpl,
    private val timelineItems: List<SaVarMarkItem>,
    private val configuration: TtsSyncMediaTimelineConfiguration,
    private val callback: (Any?) -> Unit
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return publication.buildTtsSyncMediaTimeline(
            timelineItems,
            configuration,
            callback
        )
    }
}
