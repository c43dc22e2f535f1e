/*
 * A SegmentEnd that holds no data and is shared as INSTANCE. Any two TimeEndOfSource objects are
 * equal, all share one fixed hash code, and each prints as TimeEndOfSource.
 */
package app.audio;

public final class TimeEndOfSource extends SegmentEnd {
   public static final TimeEndOfSource INSTANCE;

   static {
      INSTANCE = new TimeEndOfSource();
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = false;
         if(other instanceof TimeEndOfSource) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return -1403074900;
   }

   @Override
   public final String toString() {
      return "TimeEndOfSource";
   }
}
