package app.prinetix

import android.util.Log
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** Logs the branching player's dropped video frames, the sign that a device can't keep up. */
class PlaybackAnalyticsListener : AnalyticsListener {
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        Log.d("PrinetixPlayer", "dropped $droppedFrames video frames in $elapsedMs ms")
    }
}
