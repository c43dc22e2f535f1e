/*
 * An OffsetLimit that carries one int. Equality and hashing depend on that value alone, so
 * TimeMillis(250) equals any other TimeMillis(250) and hashes to 250.
 */
package app.audio;

public final class TimeMillis extends OffsetLimit {
   public final int value;

   public TimeMillis(int value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other instanceof TimeMillis) {
            if(this.value == ((TimeMillis)other).value) {
               return result;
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
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      // Prints Time(value=250), the same form TimeTicks uses, so the string alone does not tell
      // the two apart.
      return new StringBuilder("Time(value=").append(this.value).append(')').toString();
   }
}
