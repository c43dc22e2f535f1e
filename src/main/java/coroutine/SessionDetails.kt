/*
 * Holds one session identifier as an immutable value with data-class equality.
 */
package coroutine

data class SessionDetails(
  val sessionId: String
)
