/*
 * Holds an optional animation duration and a CSS easing string, and converts them to and from
 * Jackson JSON inside an object the caller opens and closes. durationMs is left out of the output
 * when it is null, and parse turns an absent durationMs back into null, so a null duration
 * survives a round trip.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class TransformAnimationOptions(
  /**
   * A value specifying the duration of the animation.
   */
  public val durationMs: Int? = null,
  /**
   * A css easing-function.
   *
   * Defaults to 'cubic-bezier(0.4, 0.0, 0.2, 1)'.
   */
  public val easing: String = "cubic-bezier(0.4, 0.0, 0.2, 1)"
) {
  public fun serialize(generator: JsonGenerator) {
    // The property is copied to a local so the null check smart-casts it to Int for writeNumber.
    val durationMs = this.durationMs
    if (durationMs != null) {
      generator.writeFieldName("durationMs")
      generator.writeNumber(durationMs)
    }
    generator.writeFieldName("easing")
    generator.writeString(this.easing)
  }

  public companion object {
    public fun parse(`object`: ObjectNode): TransformAnimationOptions {
      val durationMs: Int? = run {
        val property = `object`.get("durationMs")
        if (property == null) {
          null
        } else{
          // An explicit JSON null arrives as a NullNode, not as Kotlin null, so it reads as 0
          // rather than null.
          property.asInt()
        }
      }
      val easing: String = run {
        val property = `object`.get("easing")
        if (property == null) {
          "cubic-bezier(0.4, 0.0, 0.2, 1)"
        } else{
          property.asText()
        }
      }
      return TransformAnimationOptions(durationMs = durationMs, easing = easing)
    }
  }
}
