/*
 * Converts a swipe axis to and from its JSON text; serialize writes a bare string value, so the
 * caller writes the field name first.
 */
package app.range

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The axis a swipe moves along.
 */
enum class SwipeDirection(val value: String) {
    X("X"),
    Y("Y");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive; any other text throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): SwipeDirection =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for SwipeDirection: '$node'")
    }
}
