/*
 * An exception for resource-provider failures whose message comes from a cause, a missing
 * algorithm name, plain text or an error code.
 */
package app.resource.encrypted

class ResourceProviderException : ResourceException {
    constructor(error: Exception) : super(error.message)
    constructor(algorithmName: String) : super("No EncryptionMethod implementation found for algorithmName: $algorithmName.")
    constructor(message: String, variant: Int) : super(message)

    /**
     * For example, 9 gives "Resource was not found", while 5 or any other unlisted code gives
     * "Invalid base URL".
     */
    constructor(errorType: Int) : super(
    when (errorType) {
      INVALID_URL -> "Invalid URL"
      RESOURCE_NOT_FOUND -> "Resource was not found"
      else -> "Invalid base URL"
    }
  )

    companion object {
        /** A URL outside the provider's base (reported as an invalid base URL). */
        const val NOT_CHILD_OF_BASE = 5
        const val INVALID_URL = 7
        const val RESOURCE_NOT_FOUND = 9
    }
}
