/*
 * Holds a Firebase installation id and its auth token, either possibly null.
 */
package app.storage

internal data class FirebaseInstallationId(
  val fid: String?,
  val authToken: String?,
)
