package app.audio

import com.telnetro.readingsystem.audio.MediaSessionTimelineMode
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * Checks a section mode before the media session uses it: section starts must rise strictly, and a
 * first section that begins after [position] gets [position] as an extra start so that no position
 * before it falls outside every section.
 */
object TimelineSections {
    private val order = compareBy<SyncMediaTimelinePositionData>({ it.segmentIndex }, { it.offsetWithinSegmentMs })

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun normalizeSections(mode: MediaSessionTimelineMode, position: SyncMediaTimelinePositionData): MediaSessionTimelineMode {
        if (mode !is MediaSessionTimelineMode.Sections) return mode
        val starts = mode.sectionStartPositions
        for (i in 1 until starts.size) {
            if (order.compare(starts[i - 1], starts[i]) >= 0) {
                throw TelnetroAudioPlayerException.UnorderedSectionStartPositions(
                    "Section start ${starts[i]} does not come after ${starts[i - 1]}"
                )
            }
        }
        val first = starts.firstOrNull() ?: return mode
        return if (order.compare(position, first) < 0) MediaSessionTimelineMode.Sections(listOf(position) + starts) else mode
    }
}
