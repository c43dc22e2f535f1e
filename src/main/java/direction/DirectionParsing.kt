package direction

import app.reader.content.PageProgressionDirection
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Reads the page progression direction of publication data by its text value. */
object DirectionParsing {
    @Throws(IOException::class)
    fun parsePageProgressionDirection(node: JsonNode): PageProgressionDirection =
        PageProgressionDirection.entries.firstOrNull { it.value == node.asText() }
            ?: throw IOException("JsonParser: Unexpected enum value for PageProgressionDirection: '$node'")
}
