/*
 * Builds an audio timeline from a publication's sync-media segments and converts between timeline
 * positions and approximate millisecond offsets. The init block walks the segments in order and
 * folds them into playback segments, each tied to one audio URL, merging clips of the same file
 * that follow each other closely. It passes those playback segments and the unchanged segment list
 * to a BookBranchSource. The duration and offset methods read that source, returning 0 or a
 * default duration when a length is unknown.
 */
package app.audio

import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.base.SyncMediaAudioRef
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlin.math.abs

abstract class BaseAudioTimeline(
    val defaultDurationMs: Int,
    initialSegments: List<SyncMediaSegmentData>,
    override val mediaObjects: List<SyncMediaObjectData>,
    val resourceProvider: ResourceProvider,
    publicationHashSignature: String
) : AudioTimeline {
    val timeline: BookBranchSource

    /** Set by the playback service that plays this timeline; gives the media session its position. */
    var tracker: PlaybackService? = null

    init {
        val branchSources = mutableListOf<PlaybackAudioTimelineSegment>()
        initialSegments.forEachIndexed { segIdx, segment ->

            val ref = segment.refs.filterIsInstance<SyncMediaAudioRef>().firstOrNull() ?: return@forEachIndexed
            val segmentURL = mediaObjects[ref.objectIndex].resourceMetadata.url
            val segAtStart = ref.startMs
            // A missing end time means the clip plays to the end of its file, and its end is
            // stored as TimeEndOfSource.
            val segAtEnd = ref.endMs?.let { TimeTicks(it.toInt()) }
            val playToEndOfFile = ref.endMs == null

            val originalSegment = OriginalSegment(
                segIdx,
                segAtStart,
                segAtEnd ?: TimeEndOfSource.INSTANCE,
                playToEndOfFile,
                segment.approximateDurationMs
            )

            if (branchSources.isEmpty()) {
                branchSources.add(
                    PlaybackAudioTimelineSegment(
                        playToEndOfFile,
                        segmentURL,
                        mutableListOf(originalSegment)
                    )
                )
            } else {
                val last = branchSources.last()
                // A segment continuing the same file within 500 ms of the previous end joins the previous playback segment.
                val newFollowsSameFileAtContiguousTime =
                    last.originalSegments.lastOrNull()?.let {
                        // A clip can only be joined onto a previous clip whose end is known.
                        // Because abs is used, small overlaps merge too: with a previous end of
                        // 10000, a start of 9700 or 10300 differs by 300 and merges, while 10600
                        // opens a new playback segment.
                        last.url == segmentURL && it.endMs is TimeTicks && abs(segAtStart - it.endMs.value) <= 500
                    } ?: false

                if (newFollowsSameFileAtContiguousTime) {
                    // The merged group takes the newest clip's end behaviour, so an open-ended
                    // last clip makes the whole group play to the end of the file.
                    last.playToEndOfFile = playToEndOfFile
                    last.originalSegments.add(originalSegment)
                } else {
                    branchSources.add(
                        PlaybackAudioTimelineSegment(
                            playToEndOfFile,
                            segmentURL,
                            mutableListOf(originalSegment)
                        )
                    )
                }
            }
        }
        timeline = BookBranchSource(branchSources, initialSegments.toList(), publicationHashSignature)
    }

    override fun getApproximateDurationMs(): Int {
        return when (val d = timeline.lastSegment) {
            is TimeMillis -> d.value
            // An unset length falls back to the constructor default, and any other type throws.
            TimeUnset.INSTANCE -> defaultDurationMs
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getSegments(): List<SyncMediaSegmentData> {
        return timeline.sourceSegments
    }

    override fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int {
        val audioPosition = timeline.toAudioPosition(position)
        val audioSegments = timeline.audioSegments

        // A segment of unknown duration before the position makes the offset unknown; 0 is returned then.
        return when {
            audioSegments.isEmpty() -> 0

            audioPosition.audioSegmentIndex < 0 -> 0

            audioPosition.audioSegmentIndex in 0..audioSegments.lastIndex -> {
                val targetIndex = audioPosition.audioSegmentIndex
                // Sums the lengths of the earlier playback segments; if any of them has an unknown
                // length, the whole result is 0.
                audioSegments.take(targetIndex).let { r ->
                    val hasDynamicSegment = r.any { it.computeDuration() is TimeUnset }
                    if (hasDynamicSegment) 0
                    else {
                        val previousSegmentsDuration = r.sumOf {
                            (it.computeDuration() as TimeMillis).value
                        }
                        val segment = audioSegments[targetIndex]
                        var currentDuration = 0
                        for (originalSegment in segment.originalSegments) {
                            when (originalSegment.endMs) {
                                // An open-ended clip has no later bound, so the offset within the
                                // segment is added directly.
                                TimeEndOfSource.INSTANCE -> return previousSegmentsDuration + audioPosition.offsetWithinSegmentMs
                                is TimeTicks -> if (audioPosition.offsetWithinSegmentMs < originalSegment.endMs.value - segment.firstStartMs()) {
                                    val offsetWithinSegment =
                                        audioPosition.offsetWithinSegmentMs - originalSegment.startMs
                                    val positionInSegmentTimeline =
                                        segment.firstStartMs() + offsetWithinSegment
                                    return previousSegmentsDuration + currentDuration
                                        .plus(positionInSegmentTimeline.coerceAtLeast(0))
                                } else {
                                    // Otherwise the clip's whole length is added, and the next
                                    // clip is tried.
                                    currentDuration += (originalSegment.computeDuration() as TimeMillis).value
                                }
                            }
                        }

                        // An offset past every bounded clip gives the end of the playback segment.
                        previousSegmentsDuration + currentDuration
                    }
                }
            }

            else -> {
                // An index past the last segment gives the total length, or 0 if any length is
                // unknown.
                val hasDynamicSegment = audioSegments.any { it.computeDuration() is TimeUnset }
                if (hasDynamicSegment) 0
                else audioSegments.sumOf { (it.computeDuration() as TimeMillis).value }
            }
        }
    }

    override fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData {
        // Works in the opposite direction to getApproximateOffsetMs: the offset becomes an audio
        // position, which the timeline then maps to a timeline position.
        return timeline.toTimelinePosition(timeline.offsetToAudioPosition(offsetMs))
    }

    /**
     * Subclasses supply the timeline data and may return null.
     */
    abstract fun getTimelineData(): SyncMediaTimelineData?
}
