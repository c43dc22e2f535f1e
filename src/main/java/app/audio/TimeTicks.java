/*
 * A SegmentEnd that carries one int. Two TimeTicks are equal when their values match, and the hash
 * is the value itself.
 */
package app.audio;

public final class TimeTicks extends SegmentEnd {
   public final int value;

   public TimeTicks(int value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = false;
         if(other instanceof TimeTicks) {
            if(this.value == ((TimeTicks)other).value) {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      // Prints Time(value=n), exactly like TimeMillis, so logs cannot tell the two types apart.
      return new StringBuilder("Time(value=").append(this.value).append(')').toString();
   }
}
