/*
 * An OffsetLimit that holds no data and is shared as INSTANCE. Any TimeUnset equals any other, all
 * hash to one fixed constant, and each prints as TimeUnset.
 */
package app.audio;

public final class TimeUnset extends OffsetLimit {
   public static final TimeUnset INSTANCE = new TimeUnset();

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = false;
         if(other instanceof TimeUnset) {
            result = true;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return -1572776861;
   }

   @Override
   public final String toString() {
      return "TimeUnset";
   }
}
