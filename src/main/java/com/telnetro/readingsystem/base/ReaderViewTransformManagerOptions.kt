/*
 * Holds the pan, scale and reset settings for reader view transforms and converts them to and from
 * Jackson JSON. serialize writes each field into an object the caller has already opened. An unset
 * offset or scale factor is written as an explicit null. parse reads that shape back, so the two
 * round-trip. Each Length travels as a nested object with value and unit keys.
 */
package com.telnetro.readingsystem.base

import app.range.Length
import serialization.LengthUnitParser
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * The defaults 300 and true are repeated in parse, so a change here must also be made there.
 */
data class ReaderViewTransformManagerOptions(
  val maxPanOffsetHorizontal: Length? = null,
  val maxPanOffsetVertical: Length? = null,
  val maxScaleFactor: Double? = null,
  val removeTransformAnimationDurationMs: Int = 300,
  val removeTransformOnNavigation: Boolean = true,
) {
  /**
   * Writes only field names and values, never the enclosing braces, so the caller must call
   * writeStartObject before and writeEndObject after; otherwise Jackson rejects the first field
   * name.
   */
  @Throws(IOException::class)
  fun serialize(generator: JsonGenerator) {
    if (maxPanOffsetHorizontal !== null) {
      generator.writeFieldName("maxPanOffsetHorizontal")
      // The braces are opened and closed here around Length.serialize, giving the nested object
      // shape that parse checks for.
      generator.writeStartObject()
      maxPanOffsetHorizontal.serialize(generator)
      generator.writeEndObject()
    } else {
      // An unset offset is written as null rather than omitted, so every output carries all five
      // keys.
      generator.writeNullField("maxPanOffsetHorizontal")
    }

    if (maxPanOffsetVertical !== null) {
      generator.writeFieldName("maxPanOffsetVertical")
      generator.writeStartObject()
      maxPanOffsetVertical.serialize(generator)
      generator.writeEndObject()
    } else {
      generator.writeNullField("maxPanOffsetVertical")
    }

    if (maxScaleFactor !== null) {
      generator.writeFieldName("maxScaleFactor")
      generator.writeNumber(maxScaleFactor)
    } else {
      generator.writeNullField("maxScaleFactor")
    }

    // These two fields are non-null and always written; with defaults the output holds 300 and
    // true.
    generator.writeFieldName("removeTransformAnimationDurationMs")
    generator.writeNumber(removeTransformAnimationDurationMs)

    generator.writeFieldName("removeTransformOnNavigation")
    generator.writeBoolean(removeTransformOnNavigation)
  }

  companion object {
    @Throws(IOException::class)
    fun parse(node: ObjectNode): ReaderViewTransformManagerOptions {
      val maxPanOffsetHorizontalNode = node.get("maxPanOffsetHorizontal")
      var maxPanOffsetHorizontal: Length?
      if (maxPanOffsetHorizontalNode === null || maxPanOffsetHorizontalNode.isNull) {
        maxPanOffsetHorizontal = null
      } else {
        // Any non-object value, such as a bare number 12, fails with IOException instead of being
        // read as a Length.
        if (!(maxPanOffsetHorizontalNode is ObjectNode)) {
          throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + maxPanOffsetHorizontalNode)
        }
        val maxPanOffsetHorizontalTmp = maxPanOffsetHorizontalNode
        val valueNode = maxPanOffsetHorizontalTmp.get("value")
        if (valueNode === null) {
          throw IOException("JsonParser: Property missing when parsing Length: 'value'")
        }
        // asDouble applies Jackson's coercion, so numeric text "2.5" becomes 2.5 and a value it
        // cannot convert becomes 0.0.
        val valueValue = valueNode.asDouble()
        val unitNode = maxPanOffsetHorizontalTmp.get("unit")
        if (unitNode === null) {
          throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
        }
        val unitValue = LengthUnitParser.parse(unitNode)
        maxPanOffsetHorizontal = Length(
          value = valueValue,
          unit = unitValue,
        )
      }
      // Same steps as the horizontal offset, failing in the same way on a missing value or unit.
      val maxPanOffsetVerticalNode = node.get("maxPanOffsetVertical")
      var maxPanOffsetVertical: Length?
      if (maxPanOffsetVerticalNode === null || maxPanOffsetVerticalNode.isNull) {
        maxPanOffsetVertical = null
      } else {
        if (!(maxPanOffsetVerticalNode is ObjectNode)) {
          throw IOException("JsonParser: Expected an object when parsing Length. Actual: " + maxPanOffsetVerticalNode)
        }
        val maxPanOffsetVerticalTmp = maxPanOffsetVerticalNode
        val valueNode = maxPanOffsetVerticalTmp.get("value")
        if (valueNode === null) {
          throw IOException("JsonParser: Property missing when parsing Length: 'value'")
        }
        val valueValue = valueNode.asDouble()
        val unitNode = maxPanOffsetVerticalTmp.get("unit")
        if (unitNode === null) {
          throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
        }
        val unitValue = LengthUnitParser.parse(unitNode)
        maxPanOffsetVertical = Length(
          value = valueValue,
          unit = unitValue,
        )
      }
      val maxScaleFactorNode = node.get("maxScaleFactor")
      var maxScaleFactor: Double?
      if (maxScaleFactorNode === null || maxScaleFactorNode.isNull) {
        maxScaleFactor = null
      } else {
        maxScaleFactor = maxScaleFactorNode.asDouble()
      }
      val removeTransformAnimationDurationMsNode = node.get("removeTransformAnimationDurationMs")
      // Only an absent key falls back to 300; any present node is converted with asInt, so 450
      // stays 450.
      val removeTransformAnimationDurationMs = if (removeTransformAnimationDurationMsNode !== null) removeTransformAnimationDurationMsNode.asInt() else 300
      val removeTransformOnNavigationNode = node.get("removeTransformOnNavigation")
      // As with the duration, only an absent key gives the default true.
      val removeTransformOnNavigation = if (removeTransformOnNavigationNode !== null) removeTransformOnNavigationNode.asBoolean() else true
      return ReaderViewTransformManagerOptions(
        maxPanOffsetHorizontal = maxPanOffsetHorizontal,
        maxPanOffsetVertical = maxPanOffsetVertical,
        maxScaleFactor = maxScaleFactor,
        removeTransformAnimationDurationMs = removeTransformAnimationDurationMs,
        removeTransformOnNavigation = removeTransformOnNavigation,
      )
    }
  }
}
