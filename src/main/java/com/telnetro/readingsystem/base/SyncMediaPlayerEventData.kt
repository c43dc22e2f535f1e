package com.telnetro.readingsystem.base

/** A segment became active: its index on the timeline and where playback is. */
data class SyncMediaSegmentActiveEngineEventData(
    val segmentIndex: Int,
    val approximateElapsedTimeMs: Int,
    val syncMediaTimelinePosition: SyncMediaTimelinePositionData,
)

/** Whether the reader view now follows the player, and whether it is waiting to. */
data class SyncMediaReaderViewSynchronizationStateData(
    val synchronized: Boolean,
    val waiting: Boolean,
)

/** A playback range reached its end or was removed ([reason] says why, when removed). */
data class SyncMediaPlaybackRangeEngineEventData(
    val playbackRange: SyncMediaPlaybackRangeData,
    val reason: SyncMediaRangePlaybackRemoveReason? = null,
)

/** One playback attribute (volume, muted, rate...) carried over to a new player, by name. */
data class SyncMediaAttributeValueData(val name: String, val value: String)

/** Options a sync media player is created with. */
data class SyncMediaPlayerInitOptions(
    val autoplay: Boolean = false,
    val readerViewSynchronizationMethod: SyncMediaReaderViewSynchronizationMethod = SyncMediaReaderViewSynchronizationMethod.NONE,
)
