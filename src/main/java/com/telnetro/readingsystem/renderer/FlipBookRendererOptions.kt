/*
 * Holds the flip-book renderer's options and writes them as JSON fields. Each option has a
 * default, so a bare constructor call gives a white page background, a page-turn shadow and
 * animations on.
 */
package com.telnetro.readingsystem.renderer

import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException

/** Options for the flip-book renderer (pages turn like paper). */
public data class FlipBookRendererOptions(
    val pageBackgroundColor: String = "#ffffff",
    val showPageTurnShadow: Boolean = true,
    val animationDurationMs: Double? = null,
    val disableAnimations: Boolean = false,
) {
    /**
     * Writes fields only; the caller opens and closes the enclosing object.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeStringField("pageBackgroundColor", pageBackgroundColor)
        generator.writeBooleanField("showPageTurnShadow", showPageTurnShadow)
        // A null duration writes no key at all, rather than a JSON null.
        if (animationDurationMs != null) generator.writeNumberField("animationDurationMs", animationDurationMs)
        generator.writeBooleanField("disableAnimations", disableAnimations)
    }
}
