/*
 * Wraps a channel outcome in a, either a plain value or a ClosedValue. Equality and hashing follow
 * a, and a(o) returns a ClosedValue's cause or null.
 */
package app.channel

public class ChannelResult(@JvmField public val a: Any?) {

  override fun equals(other: Any?): Boolean = other is ChannelResult && a == other.a

  override fun hashCode(): Int = a?.hashCode() ?: 0

  override fun toString(): String {
    val value = a
    return if (value is ClosedValue) value.toString() else "Value($value)"
  }

  public companion object {
    @JvmField
    public val b: ChannelResultMarker = ChannelResultMarker()

    @JvmStatic
    public fun a(o: Any?): Throwable? = (o as? ClosedValue)?.cause
  }
}
