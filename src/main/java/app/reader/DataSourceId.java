/*
 * Identifier wrapping an int, with equality, hash code and text all taken from that value.
 */
package app.reader;

import ids.Identifier;

public final class DataSourceId extends Identifier {
   public final int value;

   public DataSourceId(int value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof DataSourceId)) {
         return false;
      }
      DataSourceId that = (DataSourceId) other;
      // Two ids are equal exactly when their ints match, e.g. DataSourceId(7) equals another
      // DataSourceId(7).
      return this.value == that.value;
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so DataSourceId(7) hashes to 7 and equal ids hash
      // alike.
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      // Yields text such as DataSourceId(value=7).
      return new StringBuilder("DataSourceId(value=").append(this.value).append(')').toString();
   }
}
