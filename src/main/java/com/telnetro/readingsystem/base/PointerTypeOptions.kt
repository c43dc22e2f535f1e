package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * With the defaults, only touch events are enabled and mouse and pen are off.
 */
data class PointerTypeOptions(
    /**
     * Indicate if we should enable support for events from a mouse
     */
    val mouse: Boolean = false,
    /**
     * Indicate if we should enable support for events from a pen
     */
    val pen: Boolean = false,
    /**
     * Indicate if we should enable support for events from a touch screen
     */
    val touch: Boolean = true
) {
    /**
     * All three flags are always written. The caller owns the enclosing object.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("mouse")
        generator.writeBoolean(mouse)
        generator.writeFieldName("pen")
        generator.writeBoolean(pen)
        generator.writeFieldName("touch")
        generator.writeBoolean(touch)
    }

    companion object {
        fun parse(node: ObjectNode): PointerTypeOptions {
            // Absent keys use the same defaults as the constructor, so parsing {} equals
            // PointerTypeOptions(). A JSON null reads as false, so "touch": null disables touch.
            val mouse = node.get("mouse")?.asBoolean() ?: false
            val pen = node.get("pen")?.asBoolean() ?: false
            val touch = node.get("touch")?.asBoolean() ?: true

            return PointerTypeOptions(mouse = mouse,
                                      pen = pen,
                                      touch = touch)
        }
    }
}
