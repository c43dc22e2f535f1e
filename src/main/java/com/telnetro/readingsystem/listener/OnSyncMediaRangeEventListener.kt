package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeEngineEventData

/** Told when a sync media player's playback range ends or is removed. */
interface OnSyncMediaRangeEventListener {
    fun onPlaybackRangeEndReached(eventData: SyncMediaPlaybackRangeEngineEventData)
    fun onPlaybackRangeRemoved(eventData: SyncMediaPlaybackRangeEngineEventData)
}
