/*
 * Builds a ResourceMetadata from JSON with the same field names that ResourceMetadata.serialize
 * writes.
 */
package parsing

import com.fasterxml.jackson.databind.node.ObjectNode
import resource.ResourceMetadata

/** Reads the SDK's small JSON records that several message classes share. */
object ParseUtils {
    /**
     * Absent or JSON-null text fields stay null, and a missing uncompressed flag means false.
     */
    fun parseResourceMetadata(node: ObjectNode): ResourceMetadata = ResourceMetadata(
        url = node.get("url")?.takeUnless { it.isNull }?.asText(),
        path = node.get("path")?.takeUnless { it.isNull }?.asText(),
        fileName = node.get("fileName")?.takeUnless { it.isNull }?.asText(),
        uncompressed = node.get("uncompressed")?.asBoolean() ?: false,
        uncompressedSize = node.get("uncompressedSize")?.takeUnless { it.isNull }?.asLong()
    )
}
