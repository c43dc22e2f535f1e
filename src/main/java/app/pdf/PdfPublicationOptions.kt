/*
 * Immutable settings for opening a PDF publication, with a default chunk size of 128,000 and no
 * password.
 */
package app.pdf

data class PdfPublicationOptions(
    val chunkSize: Int = DEFAULT_CHUNK_SIZE,
    val disableFontFace: Boolean = false,
    val enableDeterministicChunkRequests: Boolean = false,
    val password: String? = null,
) {
    companion object {
        const val DEFAULT_CHUNK_SIZE: Int = 128_000
    }
}
