package app.audio.bridge;

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData;

/**
 * What the audio player reads and commands through its playback service: either the service's own
 * playback (SyncMediaPlayerImpl2) or a reading-system sync-media player (SyncMediaPlayerWrapper).
 * Written as getters so both the property reads of AudioPlayerImpl and the getter overrides of the
 * implementations fit.
 */
public interface AudioPlayerDelegate {
   int getApproximateElapsedTimeMs();
   boolean getAtEnd();
   boolean getAtStart();
   boolean getBuffering();
   boolean getMuted();
   void setMuted(boolean muted);
   boolean getPaused();
   double getPlaybackRate();
   void setPlaybackRate(double playbackRate);
   boolean getReady();
   boolean getSeeking();
   SyncMediaTimelinePositionData getTimelinePosition();
   int getTotalDurationMs();
   double getVolume();
   void setVolume(double volume);
   boolean getWaitingForReaderViewSynchronization();
   void pause();
   void play();
   void seekToApproximateTimeMs(int approximateTimeMs);
   void seekToNextSegment();
   void seekToPreviousSegment();
   void seekToTimelinePosition(SyncMediaTimelinePositionData timelinePosition);

   /** Frees what this delegate holds; the service's own playback holds nothing. */
   default void release() {
   }

   /** Called when another delegate takes over; release and destroy are one step. */
   default void destroy() {
      release();
   }
}
