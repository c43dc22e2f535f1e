/*
 * A ChannelResultMarker carrying the close cause, possibly null. Equality, hashing and text follow
 * that cause.
 */
package app.channel

public class ClosedValue(@JvmField public val cause: Throwable?) : ChannelResultMarker() {

  override fun equals(other: Any?): Boolean = other is ClosedValue && cause == other.cause

  override fun hashCode(): Int = cause?.hashCode() ?: 0

  override fun toString(): String = "Closed($cause)"
}
