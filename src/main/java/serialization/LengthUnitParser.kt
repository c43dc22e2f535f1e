package serialization

import app.range.LengthUnit
import com.fasterxml.jackson.databind.JsonNode

/** Reads a length's unit (both names are called). */
object LengthUnitParser {
    fun parse(node: JsonNode): LengthUnit = LengthUnit.parse(node)
    fun parseLengthUnit(node: JsonNode): LengthUnit = LengthUnit.parse(node)
}
