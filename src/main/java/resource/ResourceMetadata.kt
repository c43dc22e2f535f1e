package resource

import com.fasterxml.jackson.core.JsonGenerator

/**
 * What is known of one resource of a publication: where it is, its file name, and whether it is
 * stored uncompressed (so ranges of it can be read directly) with its size.
 */
data class ResourceMetadata(
    val url: String? = null,
    val path: String? = null,
    val fileName: String? = null,
    val uncompressed: Boolean = false,
    val uncompressedSize: Long? = null
) {
    /** Writes the fields only; the caller opens and closes the object. */
    fun serialize(generator: JsonGenerator) {
        if (url != null) generator.writeStringField("url", url)
        if (path != null) generator.writeStringField("path", path)
        if (fileName != null) generator.writeStringField("fileName", fileName)
        generator.writeBooleanField("uncompressed", uncompressed)
        if (uncompressedSize != null) generator.writeNumberField("uncompressedSize", uncompressedSize)
    }
}
