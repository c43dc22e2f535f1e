/*
 * Immutable pair of a seek state id and an approximate elapsed time in milliseconds. Two responses
 * are equal only when both fields match. hashCode is elapsed + 31 × id, so id 3 at 1000 ms hashes
 * to 1093.
 */
package app.audio;

public final class SyncMediaSetInitialStateResponse {
   public final int seekStateId;
   public final int approximateElapsedTimeMs;

   public SyncMediaSetInitialStateResponse(int seekStateId, int approximateElapsedTimeMs) {
      this.seekStateId = seekStateId;
      this.approximateElapsedTimeMs = approximateElapsedTimeMs;
   }

   @Override
   public final boolean equals(Object other) {
      // Starts true so that the same instance, or a match on both fields, returns true; any
      // mismatch sets false.
      boolean result = true;
      if(this != other) {
         if(other instanceof SyncMediaSetInitialStateResponse) {
            if(this.seekStateId == ((SyncMediaSetInitialStateResponse)other).seekStateId) {
               if(this.approximateElapsedTimeMs == ((SyncMediaSetInitialStateResponse)other).approximateElapsedTimeMs) {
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
      return Integer.hashCode(this.approximateElapsedTimeMs) + Integer.hashCode(this.seekStateId) * 31;
   }

   @Override
   public final String toString() {
      // Gives, for example, SyncMediaSetInitialStateResponse(seekStateId=3,
      // approximateElapsedTimeMs=1000).
      return new StringBuilder("SyncMediaSetInitialStateResponse(seekStateId=").append(this.seekStateId)
            .append(", approximateElapsedTimeMs=").append(this.approximateElapsedTimeMs).append(')').toString();
   }
}
