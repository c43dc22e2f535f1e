package app.audio

import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * One source segment's piece of audio: from startMs to endMs of its file (endMs may be the end of
 * the file, whose time is not known until the file is loaded).
 */
class OriginalSegment(
    val segmentIndex: Int,
    val startMs: Int,
    val endMs: SegmentEnd,
    val playToEndOfFile: Boolean,
    val approximateDurationMs: Int,
) {
    fun computeDuration(): OffsetLimit = when (endMs) {
        is TimeTicks -> TimeMillis(endMs.value - startMs)
        else -> TimeUnset.INSTANCE
    }
}

/**
 * A stretch of one audio file played without a break: source segments that follow each other in
 * the same file are joined into one.
 */
class PlaybackAudioTimelineSegment(
    var playToEndOfFile: Boolean,
    val url: String?,
    val originalSegments: MutableList<OriginalSegment>,
) {
    fun firstStartMs(): Int = originalSegments.first().startMs

    fun computeDuration(): OffsetLimit = when (val end = originalSegments.last().endMs) {
        is TimeTicks -> TimeMillis(end.value - firstStartMs())
        else -> TimeUnset.INSTANCE
    }
}

/**
 * The audio timeline as the player sees it (joined audio segments) beside the publication's own
 * segments, with the mapping between positions on the two.
 */
class BookBranchSource(
    val audioSegments: List<PlaybackAudioTimelineSegment>,
    val sourceSegments: List<SyncMediaSegmentData>,
    val publicationHashSignature: String,
) {
    /** The whole timeline's duration, unset while any audio segment's length is unknown. */
    val lastSegment: OffsetLimit
        get() {
            var total = 0
            for (segment in audioSegments) {
                val duration = segment.computeDuration() as? TimeMillis ?: return TimeUnset.INSTANCE
                total += duration.value
            }
            return TimeMillis(total)
        }

    /** The audio position of a source position; index -1 when that segment has no audio. */
    fun toAudioPosition(position: SyncMediaTimelinePositionData): PlaybackAudioTimelinePosition {
        audioSegments.forEachIndexed { index, segment ->
            val original = segment.originalSegments.firstOrNull { it.segmentIndex == position.segmentIndex }
            if (original != null) {
                return PlaybackAudioTimelinePosition(
                    index,
                    original.startMs - segment.firstStartMs() + position.offsetWithinSegmentMs
                )
            }
        }
        return PlaybackAudioTimelinePosition(-1, 0)
    }

    /** What toTimelinePosition gives for an audio position outside the segments: one past the last source segment. */
    fun unmappedPosition() = SyncMediaTimelinePositionData(sourceSegments.size, 0)

    /** The source position at an audio position: the last piece starting at or before it. */
    fun toTimelinePosition(position: PlaybackAudioTimelinePosition): SyncMediaTimelinePositionData {
        val segment = audioSegments.getOrNull(position.audioSegmentIndex)
            ?: return unmappedPosition()
        val timeInFile = segment.firstStartMs() + position.offsetWithinSegmentMs
        val original = segment.originalSegments.lastOrNull { it.startMs <= timeInFile }
            ?: segment.originalSegments.first()
        return SyncMediaTimelinePositionData(original.segmentIndex, maxOf(timeInFile - original.startMs, 0))
    }

    /**
     * The audio position an offset from the start of the timeline falls on; a segment of unknown
     * length takes the rest of the offset.
     */
    fun offsetToAudioPosition(offsetMs: Int): PlaybackAudioTimelinePosition {
        var remaining = offsetMs
        audioSegments.forEachIndexed { index, segment ->
            val duration = segment.computeDuration() as? TimeMillis
            if (duration == null || remaining < duration.value || index == audioSegments.lastIndex) {
                return PlaybackAudioTimelinePosition(index, remaining.coerceAtLeast(0))
            }
            remaining -= duration.value
        }
        return PlaybackAudioTimelinePosition(0, 0)
    }
}
