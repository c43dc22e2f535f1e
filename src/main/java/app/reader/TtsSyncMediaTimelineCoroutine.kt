/*
 * Packages a TTS sync-media timeline build as a suspend function object. Invoking it calls the
 * publication's buildTtsSyncMediaTimeline with the stored documents, configuration and callback,
 * and returns the result.
 */
package app.reader

import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration

internal class TtsSyncMediaTimelineCoroutine(
    private val publication: ReaderPublicationImpl,
    private val timelineItems: List<ReaderDocument>,
    private val configuration: TtsSyncMediaTimelineConfiguration,
    private val callback: (Double) -> Unit
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return publication.buildTtsSyncMediaTimeline(
            timelineItems,
            configuration,
            callback
        )
    }
}
