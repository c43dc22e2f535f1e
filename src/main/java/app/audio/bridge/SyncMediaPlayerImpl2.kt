/*
 * Acts as an audio player over a media session: each control call sends a named command Bundle
 * through mediaController.controller, cast to CommandSender, and keeps a local copy of state for
 * the getters. Every kind of seek is turned into an audio position by bookBranchSource and handed
 * to performSeek, which clamps the offset, stores it in seekPosition, maps it to a timeline
 * position and sends the seek command. Play and pause send their command and then update
 * playState, which notifies eventListeners only on a change. Duration, elapsed time and the at-end
 * flag keep their InitialState values.
 */
package app.audio.bridge

import android.os.Bundle
import app.audio.KnownEnd
import app.audio.KnownOffsetLimit
import app.audio.PlayState
import app.audio.PlaybackAudioTimelinePosition
import app.audio.TimeEndOfSource
import app.audio.TimeUnset
import app.audio.UnknownEnd
import app.audio.UnknownOffsetLimit
import app.media.CommandSender
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

class SyncMediaPlayerImpl2(
    val mediaController: app.core.MediaControllerHolder,
    val eventListeners: ArrayList<OnMediaPlayerEventListener>,
    initialState: InitialState,
) : AudioPlayerDelegate {

    /**
     * Every seek method returns early while this is null, and getTimelinePosition then falls back
     * to initialTimelinePosition.
     */
    var bookBranchSource: app.audio.BookBranchSource? = null
    /**
     * Holds the last clamped target of performSeek. It starts at (0, 0), which is what the first
     * onSeeking event maps from.
     */
    var seekPosition: PlaybackAudioTimelinePosition = PlaybackAudioTimelinePosition(0, 0)

    var playState: PlayState = if (initialState.paused) PlayState.PAUSED else PlayState.PLAYING
    private var seeking: Boolean = initialState.seeking
    private var ready: Boolean = initialState.ready
    val initialTimelinePosition: SyncMediaTimelinePositionData = initialState.timelinePosition
    /**
     * These three are set only here, so their getters and getAtStart report the InitialState
     * values for the life of the object.
     */
    private val totalDurationMs: Int = initialState.totalDurationMs
    private val approximateElapsedTimeMs: Int = initialState.approximateElapsedTimeMs
    private val atEnd: Boolean = initialState.atEnd
    private var playbackRate: Double = initialState.playbackRate
    private var volume: Double = initialState.volume
    private var muted: Boolean = initialState.muted

    /**
     * Runs on construction, before any seek, and sends seek state id -1; performSeek sends id 1
     * with every seek.
     */
    init {
        val b = Bundle()
        b.putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", -1)
        (mediaController.controller as CommandSender).sendCommand(b, "COM_TELNETRO_COMMAND_SET_INITIAL_SEEK_STATE_ID")
    }

    override fun release() {}

    fun performSeek(position: PlaybackAudioTimelinePosition, source: app.audio.BookBranchSource) {
        // Listeners hear onSeeking only when seeking goes from false to true. The event takes its
        // position from getTimelinePosition, which, with seeking already true, maps the previous
        // seekPosition rather than the target computed below.
        if (!this.seeking) {
            this.seeking = true
            for (listener in this.eventListeners) {
                listener.onSeeking(
                    SyncMediaEngineEventData(
                        type = EngineEventDataType.SYNC_MEDIA_SEEKING,
                        syncMediaTimelinePosition = getTimelinePosition(),
                        approximateElapsedTimeMs = this.approximateElapsedTimeMs,
                    )
                )
            }
        }

        // Keep the requested offset within the known length of the target audio segment.
        val audioSegmentIndex = position.audioSegmentIndex
        // An index outside the branch gives a null segment, which takes the 0 limit below, so the
        // offset is capped at 0.
        val segment = source.audioSegments.getOrNull(audioSegmentIndex)
        val limit = if (segment != null) {
            val end = segment.originalSegments.lastOrNull()?.endMs ?: TimeEndOfSource.INSTANCE
            // An end that is neither UnknownEnd nor KnownEnd throws NoWhenBranchMatchedException,
            // so the seek stops before seekPosition or the command changes.
            when (end) {
                is UnknownEnd -> TimeUnset.INSTANCE
                is KnownEnd -> KnownOffsetLimit(end.value - segment.firstStartMs())
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            KnownOffsetLimit(0)
        }
        val knownLimit = limit as? KnownOffsetLimit
        // Negative limits cap the offset at 0; an unknown end leaves it uncapped. Example: end 12000, start
        // 10000, limit 2000, so a requested 3500 becomes 2000.
        val maxOffsetMs = if (knownLimit != null) maxOf(knownLimit.value, 0) else Int.MAX_VALUE

        // coerceAtMost caps only from above, so a negative requested offset is kept as it is.
        this.seekPosition = PlaybackAudioTimelinePosition(audioSegmentIndex, position.offsetWithinSegmentMs.coerceAtMost(maxOffsetMs))
        // seekPosition is stored before mapping and sending, so getTimelinePosition reports the
        // new target as soon as this method has run.
        val mappedPosition = source.toTimelinePosition(this.seekPosition)

        var b = android.os.Bundle()
        b.putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_INDEX", mappedPosition.segmentIndex)
        b.putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_OFFSET_MS", mappedPosition.offsetWithinSegmentMs)
        b.putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", 1)
        b.putBoolean("COM_TELNETRO_COMMAND_PARAM_PAUSE_ON_SEEK", false)
        (this.mediaController.controller as CommandSender).sendCommand(b, "COM_TELNETRO_COMMAND_SEEK_TO_TIMELINE_POSITION")
    }

    /**
     * Setting the current state again does nothing, so a repeated play() or pause() notifies
     * listeners only once.
     */
    fun updatePlayState(newState: PlayState) {
        if (playState == newState) {
            return
        }

        playState = newState

        when (newState) {
            PlayState.PLAYING -> {
                for (listener in eventListeners) {
                    listener.onPlay()
                }
            }

            PlayState.PAUSED -> {
                for (listener in eventListeners) {
                    listener.onPaused()
                }
            }

            else -> {}
        }
    }

    override fun getApproximateElapsedTimeMs(): Int {
        return this.approximateElapsedTimeMs
    }

    override fun getAtEnd(): Boolean {
        return this.atEnd
    }

    override fun getAtStart(): Boolean {
        return this.approximateElapsedTimeMs == 0
    }

    override fun getBuffering(): Boolean {
        return !this.ready
    }

    override fun getMuted(): Boolean {
        return this.muted
    }

    override fun getPaused(): Boolean {
        return this.playState == PlayState.PAUSED
    }

    override fun getPlaybackRate(): Double {
        return this.playbackRate
    }

    override fun getReady(): Boolean {
        return this.ready
    }

    override fun getSeeking(): Boolean {
        return this.seeking
    }

    /**
     * Before the first seek this returns initialTimelinePosition. After it, seekPosition is mapped
     * through the current bookBranchSource, so replacing that source changes the reported position
     * without a new seek.
     */
    override fun getTimelinePosition(): SyncMediaTimelinePositionData {
        if (!this.seeking) {
            return this.initialTimelinePosition
        }

        var source = this.bookBranchSource

        if (source != null) {
            return source.toTimelinePosition(this.seekPosition)
        }

        return this.initialTimelinePosition
    }

    override fun getTotalDurationMs(): Int {
        return this.totalDurationMs
    }

    override fun getVolume(): Double {
        return this.volume
    }

    override fun getWaitingForReaderViewSynchronization(): Boolean {
        return false
    }

    /**
     * The command is sent even when already paused; only the listener call is skipped in that
     * case.
     */
    override fun pause() {
        (mediaController.controller as CommandSender).sendCommand(null, "COM_TELNETRO_COMMAND_PERFORM_PAUSE")
        updatePlayState(PlayState.PAUSED)
    }

    override fun play() {
        (mediaController.controller as CommandSender).sendCommand(null, "COM_TELNETRO_COMMAND_PERFORM_PLAY")
        updatePlayState(PlayState.PLAYING)
    }

    override fun seekToApproximateTimeMs(approximateTimeMs: Int) {
        val source = bookBranchSource ?: return
        performSeek(source.offsetToAudioPosition(approximateTimeMs), source)
    }

    override fun seekToNextSegment() {
        val source = bookBranchSource ?: return
        // Round-tripping the current timeline position through an audio position gives the
        // position the branch actually maps to, which is then compared with unmappedPosition().
        val position = source.toTimelinePosition(source.toAudioPosition(getTimelinePosition()))

        // Example: if the current original segment is 4 and the last original segment of the last
        // audio segment is 7, the target is segment 5 at offset 0. At 7, or at an unmapped
        // position, no seek is made.
        val target: PlaybackAudioTimelinePosition? = if (position != source.unmappedPosition()) {
            val timeline = source.audioSegments.lastOrNull()
            val segment = timeline?.originalSegments?.lastOrNull()

            // No next segment when already at the last original segment.
            if (segment != null && position.segmentIndex == segment.segmentIndex) {
                null
            } else {
                source.toAudioPosition(SyncMediaTimelinePositionData(position.segmentIndex + 1, 0))
            }
        } else {
            null
        }

        if (target != null) {
            performSeek(target, source)
        }
    }

    /**
     * Tries, in order, the start of the previous original segment in the same audio segment, then
     * the start of the last original segment of the previous audio segment, then (0, 0) in audio
     * segment 0. An out-of-range audio segment or an unmapped position makes no seek.
     */
    override fun seekToPreviousSegment() {
        val source = bookBranchSource ?: return
        val current = source.toAudioPosition(getTimelinePosition())
        // Because target starts as current, a previous audio segment with no original segments
        // makes the seek go to the current position again.
        var target: PlaybackAudioTimelinePosition? = current
        val audioSegmentIndex = current.audioSegmentIndex

        if (audioSegmentIndex < 0 || audioSegmentIndex > source.audioSegments.lastIndex) {
            target = null
        } else {
            val position = source.toTimelinePosition(current)

            if (position != source.unmappedPosition()) {
                val segment = source.audioSegments[audioSegmentIndex]
                // An original segment that is not found gives -1, which the checks below treat
                // like the first one.
                val i = segment.originalSegments.indexOfFirst { it.segmentIndex ==
                        position.segmentIndex }

                if (i > 0) {
                    target = source.toAudioPosition(SyncMediaTimelinePositionData(segment.originalSegments[i - 1].segmentIndex, 0))
                } else if (audioSegmentIndex > 0) {
                    val previousSegment = source.audioSegments[audioSegmentIndex - 1]
                    val previousOriginalSegment = previousSegment.originalSegments.lastOrNull()

                    if (previousOriginalSegment != null) {
                        target = source.toAudioPosition(SyncMediaTimelinePositionData(previousOriginalSegment.segmentIndex, 0))
                    }
                } else {
                    target = PlaybackAudioTimelinePosition(0, 0)
                }
            } else {
                target = null
            }
        }

        if (target != null) {
            performSeek(target, source)
        }
    }

    override fun seekToTimelinePosition(timelinePosition: SyncMediaTimelinePositionData) {
        val source = bookBranchSource ?: return
        performSeek(source.toAudioPosition(timelinePosition), source)
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        // Muting sends 0.0 but keeps the stored volume, so unmuting sends that stored value again.
        val volume = if (muted) 0.0 else this.volume

        var sender = (mediaController.controller as CommandSender)
        var bundle = android.os.Bundle()
        bundle.putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", volume.toFloat())
        sender.sendCommand(bundle, "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE")
    }

    override fun setPlaybackRate(playbackRate: Double) {
        // The rate is clamped to 0.25 to 5.0 before it is stored and sent, so 8.0 becomes 5.0 and
        // 0.1 becomes 0.25.
        this.playbackRate = playbackRate.coerceIn(0.25, 5.0)

        var sender = (mediaController.controller as CommandSender)
        var bundle = android.os.Bundle()
        bundle.putDouble("COM_TELNETRO_COMMAND_PARAM_PLAYBACK_RATE", this.playbackRate)
        sender.sendCommand(bundle, "COM_TELNETRO_COMMAND_SET_PLAYBACK_RATE")
    }

    override fun setVolume(volume: Double) {
        // The volume is clamped to 0.0 to 1.0, so 1.5 is stored and sent as 1.0 and -0.2 as 0.0,
        // and it goes out as a float.
        this.volume = volume.coerceIn(0.0, 1.0)

        var sender = (mediaController.controller as CommandSender)
        var bundle = android.os.Bundle()
        bundle.putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", this.volume.toFloat())
        sender.sendCommand(bundle, "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE")
    }
}
