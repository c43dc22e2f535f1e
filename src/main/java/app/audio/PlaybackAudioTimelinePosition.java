/*
 * Immutable value pairing an audio segment index with a millisecond offset inside that segment.
 * Two positions are equal only when both fields match. hashCode is offset + 31 × index, so segment
 * 2 at 500 ms hashes to 562.
 */
package app.audio;

public final class PlaybackAudioTimelinePosition {
   public final int audioSegmentIndex;
   public final int offsetWithinSegmentMs;

   public PlaybackAudioTimelinePosition(int audioSegmentIndex, int offsetWithinSegmentMs) {
      this.audioSegmentIndex = audioSegmentIndex;
      this.offsetWithinSegmentMs = offsetWithinSegmentMs;
   }

   @Override
   public final boolean equals(Object other) {
      // Starts true so that the same instance, or a full field match, returns true; every other
      // path sets false.
      boolean result = true;
      if(this != other) {
         if(other instanceof PlaybackAudioTimelinePosition) {
            if(this.audioSegmentIndex == ((PlaybackAudioTimelinePosition)other).audioSegmentIndex) {
               if(this.offsetWithinSegmentMs == ((PlaybackAudioTimelinePosition)other).offsetWithinSegmentMs) {
                  return result;
               }
            }

            result = false;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.offsetWithinSegmentMs) + Integer.hashCode(this.audioSegmentIndex) * 31;
   }

   @Override
   public final String toString() {
      // Gives, for example, PlaybackAudioTimelinePosition(audioSegmentIndex=2,
      // offsetWithinSegmentMs=500).
      return new StringBuilder("PlaybackAudioTimelinePosition(audioSegmentIndex=").append(this.audioSegmentIndex)
            .append(", offsetWithinSegmentMs=").append(this.offsetWithinSegmentMs).append(')').toString();
   }
}
