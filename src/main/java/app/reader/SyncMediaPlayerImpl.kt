/*
 * Keeps a local mirror of a synchronized media player's state and forwards each change to a bridge
 * channel as a notification tagged with this player's id. Setters store the new value first and
 * then send, so getters reflect a change at once without waiting for the other side. Seek calls
 * set seeking and a predicted position, which the position and elapsed-time getters prefer while
 * seeking is true. Once destroyed is set, most calls return early and send nothing, listener
 * removal still works, and setPlaybackRange returns an error result.
 */
package app.reader

import app.ids.IdCounter
import app.telnetro.bridge.SyncMediaHandler
import app.util.compareTimelinePositions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingNotification
import com.telnetro.readingsystem.base.SyncMediaManagedReaderViewSynchronizationOptions
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeData
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeOptions
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener
import com.telnetro.readingsystem.listener.OnSyncMediaRangeEventListener

internal class SyncMediaPlayerImpl(
    internal val timeline: ChannelSyncMediaTimeline,
    internal val options: SyncMediaPlayerInitOptions,
    internal val syncMediaChannel: SyncMediaHandler,
) : SyncMediaPlayer {
    /**
     * Each instance takes the shared counter's current value and bumps it, so players built in
     * turn get distinct ids that tag every notification they send.
     */
    internal val id = IdCounter.nextId++
    internal var approximateElapsedMs: Int? = 0
    internal var baseElapsedMs: Int = 0
    /**
     * Bumped only by a play or pause that actually changes paused and sent with that command, so
     * the first command carries 1 and each later one a higher number.
     */
    internal var commandSequence: Int = 0
    internal var destroyed: Boolean = false
    internal var managedReaderViewSynchronizationOptions: SyncMediaManagedReaderViewSynchronizationOptions =
        SyncMediaManagedReaderViewSynchronizationOptions()
    internal var muted = false
    /**
     * Starts true, so the first play() call is the one that sends a Play command.
     */
    internal var paused: Boolean = true
    internal var playbackRange: SyncMediaPlaybackRangeData? = null
    internal var playbackRate: Double = 1.0
    /**
     * Play alone does not make getPlaying true; ready must also be set.
     */
    internal var ready: Boolean = false
    internal var readerViewSynchronizationWaitBehavior = SyncMediaReaderViewSynchronizationWaitBehavior.WAIT_OUTSIDE_ADJACENT
    internal var seekPosition: SyncMediaTimelinePositionData? = SyncMediaTimelinePositionData(0, 0)
    internal var seeking: Boolean = false
    internal var timelinePosition: SyncMediaTimelinePositionData = SyncMediaTimelinePositionData(0, 0)
    internal var volume = 1.0
    internal val eventListeners = mutableListOf<OnSyncMediaPlayerEventListener>()
    internal val rangeEventListeners = mutableListOf<OnSyncMediaRangeEventListener>()
    /**
     * Source of the ids given to playback ranges, separate from the player id; it advances only
     * when a range is accepted.
     */
    internal var rangeSequence: Int = 0
    internal var waitingForMediaObjectRenderers: Boolean = false
    internal var waitingForViewSynchronization: Boolean = false

    /**
     * Keeps seekPosition and its predicted elapsed time in step; a null value clears both.
     */
    fun updateSeekPosition(value: SyncMediaTimelinePositionData?) {
        seekPosition = value
        approximateElapsedMs = value?.let {
            timeline.getApproximateOffsetMs(it)
        }
    }

    override fun addOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener) {
        if (destroyed) return
        eventListeners.add(listener)
    }

    override fun addOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener) {
        if (destroyed) return
        rangeEventListeners.add(listener)
    }

    /**
     * No local state changes; the request only goes out as a notification, with the position and
     * target passed through even when null.
     */
    override fun attemptReaderViewSynchronization(
        method: SyncMediaReaderViewSynchronizationMethod,
        timelinePosition: SyncMediaTimelinePositionData?,
        syncTarget: locator.SimpleLocatorData?,
    ) {
        if (destroyed) return
        val notification = SyncMediaOutgoingNotification.AttemptReaderViewSynchronization(
            playerId = id,
            syncMethod = method,
            timelinePosition = timelinePosition,
            syncTarget = syncTarget,
        )
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun getApproximateElapsedTime(): Int {
        return this.getApproximateElapsedTimeMs()
    }

    /**
     * Example: after seekToApproximateTimeMs(5000) this returns the offset the timeline gives for
     * the predicted position, not 5000 itself, until seeking is cleared.
     */
    override fun getApproximateElapsedTimeMs(): Int {
        if (seeking) {
            return approximateElapsedMs ?: baseElapsedMs
        }
        return baseElapsedMs
    }

    override fun getAtEnd(): Boolean {
        // At end means the position's segment index equals the segment count, one past the last
        // valid index.
        return getTimelinePosition().segmentIndex == timeline.segments.size
    }

    override fun getAtStart(): Boolean {
        // Both the segment index and the offset must be 0; while seeking, the seek target is what
        // is tested.
        return getTimelinePosition().segmentIndex == 0 && getTimelinePosition().offsetWithinSegmentMs == 0
    }

    override fun getDestroyed(): Boolean {
        return this.destroyed
    }

    override fun getManagedReaderViewSynchronizationOptions(): SyncMediaManagedReaderViewSynchronizationOptions {
        return this.managedReaderViewSynchronizationOptions
    }

    override fun getMuted(): Boolean {
        return muted
    }

    override fun getPaused(): Boolean {
        return paused
    }

    override fun getPlaybackRange(): SyncMediaPlaybackRangeData? {
        return playbackRange
    }

    override fun getPlaybackRate(): Double {
        return playbackRate
    }

    override fun getPlaying(): Boolean {
        // Example: play() before ready leaves paused false, yet this still returns false.
        return !paused && ready
    }

    override fun getReaderViewSynchronizationWaitBehavior(): SyncMediaReaderViewSynchronizationWaitBehavior {
        return readerViewSynchronizationWaitBehavior
    }

    override fun getReady(): Boolean {
        return this.ready
    }

    override fun getSeeking(): Boolean {
        return seeking
    }

    override fun getTimeline(): SyncMediaTimeline {
        return timeline
    }

    override fun getTimelinePosition(): SyncMediaTimelinePositionData {
        // A null seekPosition during a seek falls back to the last confirmed timelinePosition.
        if (seeking) {
            return seekPosition ?: timelinePosition
        }
        return timelinePosition
    }

    override fun getVolume(): Double {
        return volume
    }

    override fun getWaitingForMediaObjectRenderers(): Boolean {
        return waitingForMediaObjectRenderers
    }

    override fun getWaitingForViewSynchronization(): Boolean {
        return waitingForViewSynchronization
    }

    override fun pause() {
        if (destroyed) return
        // Pausing while already paused does nothing: no sequence bump, no notification, no
        // listener call.
        if (!paused) {
            paused = true
            commandSequence += 1
            val pauseNotification = SyncMediaOutgoingNotification.Pause(id, commandSequence)
            syncMediaChannel.bridgeInput.sendNotification(pauseNotification, syncMediaChannel.channelId)
            // Listeners run synchronously after the notification is sent, in the order they were
            // added.
            eventListeners.forEach { it.onPaused() }
        }
    }

    override fun play() {
        if (destroyed) return
        if (paused) {
            paused = false
            commandSequence += 1
            val playNotification = SyncMediaOutgoingNotification.Play(id, commandSequence)
            syncMediaChannel.bridgeInput.sendNotification(playNotification, syncMediaChannel.channelId)
            eventListeners.forEach { it.onPlay() }
        }
    }

    /**
     * Unlike the add methods, removal is allowed after destroy.
     */
    override fun removeOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener) {
        eventListeners.remove(listener)
    }

    override fun removeOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener) {
        rangeEventListeners.remove(listener)
    }

    override fun removePlaybackRange() {
        if (destroyed) return
        this.playbackRange = null
        val notification = SyncMediaOutgoingNotification.RemovePlaybackRange(id)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun seekToApproximateTimeMs(timeMs: Int) {
        if (destroyed) return
        this.seeking = true
        // The position is predicted locally through the timeline's offset mapping; the
        // notification still carries the raw milliseconds.
        updateSeekPosition(timeline.getTimelinePositionFromApproximateOffsetMs(timeMs))
        val notification = SyncMediaOutgoingNotification.SeekToApproximateElapsedTime(id, timeMs)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun seekToNextSegment(fromSegmentStart: Boolean) {
        if (destroyed) return
        // Counts from the seek target while a seek is pending, so repeated calls step forward from
        // the predicted segment rather than the confirmed one.
        val nextSegmentIndex = getTimelinePosition().segmentIndex + 1
        // Example: with 3 segments and position at segment 2, index 3 is out of range, so local
        // seek state stays as is, but the notification is still sent.
        if (timeline.segments.size > nextSegmentIndex) {
            this.seeking = true
            updateSeekPosition(SyncMediaTimelinePositionData(nextSegmentIndex, 0))
        }
        val notification = SyncMediaOutgoingNotification.SeekToNextSegment(id, fromSegmentStart)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun seekToPreviousSegment(fromSegmentStart: Boolean) {
        if (destroyed) return
        val previousSegmentIndex = getTimelinePosition().segmentIndex - 1
        // At segment 0 the index becomes -1 and local state is left unchanged; the notification
        // goes out regardless.
        if (timeline.segments.size > previousSegmentIndex && previousSegmentIndex >= 0) {
            this.seeking = true
            updateSeekPosition(SyncMediaTimelinePositionData(previousSegmentIndex, 0))
        }
        val notification =
            SyncMediaOutgoingNotification.SeekToPreviousSegment(id, fromSegmentStart)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun seekToTimelinePosition(timelinePosition: SyncMediaTimelinePositionData) {
        if (destroyed) return
        this.seeking = true
        updateSeekPosition(timelinePosition)
        val notification = SyncMediaOutgoingNotification.SeekToTimelinePosition(id, timelinePosition)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun setManagedReaderViewSynchronizationOptions(value: SyncMediaManagedReaderViewSynchronizationOptions) {
        if (destroyed) return
        managedReaderViewSynchronizationOptions = value
        val notification = SyncMediaOutgoingNotification.SetManagedReaderViewSynchronizationOptions(
            id,
            value,
        )
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun setMuted(muted: Boolean) {
        if (destroyed) return
        this.muted = muted
        val notification = SyncMediaOutgoingNotification.SetMuted(id, muted)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun setPlaybackRange(
        timelineRange: SyncMediaTimelineRangeData,
        options: SyncMediaPlaybackRangeOptions,
    ): TelnetroResult<SyncMediaPlaybackRangeData> {
        if (destroyed) {
            return TelnetroResult.Error(TelnetroException("The SyncMediaPlayer is destroyed"))
        }
        // An equal start and end passes; only an end before the start is rejected, and then no
        // state or sequence changes.
        if (compareTimelinePositions(timelineRange.end, timelineRange.start) < 0) {
            return TelnetroResult.Error(TelnetroException("Invalid range. End position is before start position"))
        }
        // Example: the first accepted range gets id 1, the second id 2; the notification carries
        // the player id, not this range id.
        rangeSequence += 1
        val playbackRangeData = SyncMediaPlaybackRangeData(
            id = rangeSequence,
            options = options,
            range = timelineRange,
        )
        playbackRange = playbackRangeData
        val notification = SyncMediaOutgoingNotification.SetPlaybackRange(id, timelineRange, options)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
        return TelnetroResult.Success(playbackRangeData)
    }

    override fun setPlaybackRate(playbackRate: Double) {
        if (destroyed) return
        // Clamped to 0.25..5.0, e.g. 0.1 becomes 0.25 and 7.0 becomes 5.0; the clamped value is
        // what is stored and sent.
        this.playbackRate = if (playbackRate < 0.25) 0.25 else if (playbackRate > 5.0) 5.0 else playbackRate
        val notification = SyncMediaOutgoingNotification.SetPlaybackRate(id, this.playbackRate)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun setReaderViewSynchronizationWaitBehavior(value: SyncMediaReaderViewSynchronizationWaitBehavior) {
        if (destroyed) return
        readerViewSynchronizationWaitBehavior = value
        val notification = SyncMediaOutgoingNotification.SetReaderViewSynchronizationWaitBehavior(id, value)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }

    override fun setVolume(volume: Double) {
        if (destroyed) return
        // Clamped to 0.0..1.0, e.g. -0.5 becomes 0.0 and 1.5 becomes 1.0, before storing and
        // sending.
        this.volume = if (volume < 0.0) 0.0 else if (volume > 1.0) 1.0 else volume
        val notification = SyncMediaOutgoingNotification.SetVolume(id, this.volume)
        syncMediaChannel.bridgeInput.sendNotification(notification, syncMediaChannel.channelId)
    }
}
