/*
 * Receives sync media engine callbacks and passes each one on, with its argument unchanged, to
 * every listener in mediaPlayer.eventListeners, in list order. The list is read again at each
 * event, so listeners added to or removed from the wrapper take part from the next event. Reader
 * view synchronization changes, segment active events and segment finished events reach no
 * listener, because their handlers are empty.
 */
package app.audio.bridge

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener

/**
 * mediaPlayer is used only as the owner of the listener list, and no other member of it is touched
 * here.
 */
internal class SyncMediaEventForwarder(
    val mediaPlayer: SyncMediaPlayerWrapper,
    ) : OnSyncMediaPlayerEventListener {

    /**
     * A listener that throws ends the loop, so listeners later in the list miss that event.
     */
    override fun onEndReached() {
        for (listener in mediaPlayer.eventListeners) {
            listener.onEndReached()
        }
    }

    override fun onError(event: SyncMediaErrorEngineEventData) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onError(event)
        }
    }

    override fun onPaused() {
        for (listener in mediaPlayer.eventListeners) {
            listener.onPaused()
        }
    }

    override fun onPlay() {
        for (listener in mediaPlayer.eventListeners) {
            listener.onPlay()
        }
    }

    override fun onReaderViewSynchronizationStateChanged(state: SyncMediaReaderViewSynchronizationStateData) {
    }

    override fun onReady() {
        for (listener in mediaPlayer.eventListeners) {
            listener.onReady()
        }
    }

    override fun onSeeked(event: SyncMediaEngineEventData) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onSeeked(event)
        }
    }

    override fun onSeeking(event: SyncMediaEngineEventData) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onSeeking(event)
        }
    }

    override fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData) {
    }

    override fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onSegmentDurationChanged(event)
        }
    }

    override fun onSegmentFinished(event: SyncMediaEngineEventData) {
    }

    /**
     * The Int argument is passed through as it is, and nothing here reads or checks it.
     */
    override fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, i: Int) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onTimelinePositionChanged(timelinePositionData, i)
        }
    }

    override fun onWaiting(event: SyncMediaWaitingEngineEventData) {
        for (listener in mediaPlayer.eventListeners) {
            listener.onWaiting(event)
        }
    }
}
