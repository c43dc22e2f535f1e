/*
 * A node's text is matched against each enum entry's value; text that names no entry fails with
 * IOException instead of falling back to a default.
 */
package presentation

import app.reader.content.FlowMode
import app.reader.content.Orientation
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Reads the preferred presentation (flow mode, orientation) of publication data by text value. */
object PresentationParsing {
    /**
     * asText of a non-text node, such as a number, is compared in its text form too.
     */
    @Throws(IOException::class)
    fun parseFlowMode(node: JsonNode): FlowMode =
        FlowMode.entries.firstOrNull { it.value == node.asText() }
            ?: throw IOException("JsonParser: Unexpected enum value for FlowMode: '$node'")

    @Throws(IOException::class)
    fun parseOrientation(node: JsonNode): Orientation =
        Orientation.entries.firstOrNull { it.value == node.asText() }
            ?: throw IOException("JsonParser: Unexpected enum value for Orientation: '$node'")
}
