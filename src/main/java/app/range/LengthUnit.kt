/*
 * Converts a length unit to and from its JSON text: serialize writes a bare string value, so a
 * field name must be written first, as Length.serialize does.
 */
package app.range

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The unit of a CSS-like length.
 */
enum class LengthUnit(val value: String) {
    EM("EM"),
    PERCENT("PERCENT"),
    PX("PX"),
    REM("REM"),
    VH("VH"),
    VW("VW");

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Matching is exact and case-sensitive; any other text throws IOException.
         */
        @Throws(IOException::class)
        fun parse(node: JsonNode): LengthUnit =
            entries.firstOrNull { it.value == node.asText() }
                ?: throw IOException("JsonParser: Unexpected enum value for LengthUnit: '$node'")
    }
}
