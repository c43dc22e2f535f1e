/*
 * Holds the stack renderer's perspective, shadow, colour and animation settings, and reads and
 * writes them as JSON fields with Jackson. parse maps an ObjectNode to an instance, with per-key
 * fallbacks that match the constructor defaults. serialize emits all thirteen properties in
 * constructor order into an object the caller has opened. The nullable durations appear as JSON
 * null when unset, so parsing that output restores them as null.
 */
package com.telnetro.readingsystem.renderer

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Unlike the swipe options, pageBackgroundColor defaults to "#ffffff" rather than "transparent".
 * parse repeats each default as a literal, so keep the two in step.
 */
public data class StackRendererOptions(
    val disable3dPerspective: Boolean = false,
    val fixDisappearingCharactersInChromeForAndroid: Boolean = false,
    val pageBackgroundColor: String = "#ffffff",
    val pageTurnShadowMaxOpacity: Double = 0.5,
    val perspectiveFactor: Double = 2.0,
    val rendererBackgroundShadowOpacity: Double = 0.2,
    val rubberBandElasticity: Double = 0.65,
    val showPageTurnShadow: Boolean = true,
    val showRendererBackgroundShadow: Boolean = true,
    val animationDurationMs: Double? = null,
    val disableAnimations: Boolean = false,
    val goToAnimationDurationMs: Int? = null,
    val ignoreAspectRatio: Boolean = false,
) {

    public companion object {
        /**
         * No numeric range is checked: opacities, perspectiveFactor and elasticity are taken as
         * given, so pageTurnShadowMaxOpacity 3 parses to 3.0. An explicit JSON null on a
         * non-nullable key yields the NullNode fallback (false, 0.0, or the text "null" for the
         * colour), not the default shown here.
         */
        public fun parse(node: ObjectNode): StackRendererOptions {
            // ignoreAspectRatio goes through the JsonNode::asBoolean reference, which behaves the
            // same as the asBoolean() calls on the other keys.
            return StackRendererOptions(
                disable3dPerspective = node["disable3dPerspective"]?.asBoolean() ?: false,
                fixDisappearingCharactersInChromeForAndroid = node["fixDisappearingCharactersInChromeForAndroid"]?.asBoolean() ?: false,
                pageBackgroundColor = node["pageBackgroundColor"]?.asText() ?: "#ffffff",
                pageTurnShadowMaxOpacity = node["pageTurnShadowMaxOpacity"]?.asDouble() ?: 0.5,
                perspectiveFactor = node["perspectiveFactor"]?.asDouble() ?: 2.0,
                rendererBackgroundShadowOpacity = node["rendererBackgroundShadowOpacity"]?.asDouble() ?: 0.2,
                rubberBandElasticity = node["rubberBandElasticity"]?.asDouble() ?: 0.65,
                showPageTurnShadow = node["showPageTurnShadow"]?.asBoolean() ?: true,
                showRendererBackgroundShadow = node["showRendererBackgroundShadow"]?.asBoolean() ?: true,
                animationDurationMs = node["animationDurationMs"]?.let { if (it.isNull) null else it.asDouble() },
                disableAnimations = node["disableAnimations"]?.asBoolean() ?: false,
                goToAnimationDurationMs = node["goToAnimationDurationMs"]?.let { if (it.isNull) null else it.asInt() },
                ignoreAspectRatio = node["ignoreAspectRatio"]?.let(JsonNode::asBoolean) ?: false,
            )
        }
    }

    /**
     * Emits name/value pairs only. The caller must wrap the call in writeStartObject and
     * writeEndObject, since the generator rejects field names written outside an object.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("disable3dPerspective")
        generator.writeBoolean(disable3dPerspective)
        generator.writeFieldName("fixDisappearingCharactersInChromeForAndroid")
        generator.writeBoolean(fixDisappearingCharactersInChromeForAndroid)
        generator.writeFieldName("pageBackgroundColor")
        generator.writeString(pageBackgroundColor)
        generator.writeFieldName("pageTurnShadowMaxOpacity")
        generator.writeNumber(pageTurnShadowMaxOpacity)
        generator.writeFieldName("perspectiveFactor")
        generator.writeNumber(perspectiveFactor)
        generator.writeFieldName("rendererBackgroundShadowOpacity")
        generator.writeNumber(rendererBackgroundShadowOpacity)
        generator.writeFieldName("rubberBandElasticity")
        generator.writeNumber(rubberBandElasticity)
        generator.writeFieldName("showPageTurnShadow")
        generator.writeBoolean(showPageTurnShadow)
        generator.writeFieldName("showRendererBackgroundShadow")
        generator.writeBoolean(showRendererBackgroundShadow)
        // The let block returns the Unit from writeNumber, never null, so writeNullField runs only
        // for an unset duration.
        animationDurationMs?.let {
            generator.writeFieldName("animationDurationMs")
            generator.writeNumber(it)
        } ?: generator.writeNullField("animationDurationMs")
        generator.writeFieldName("disableAnimations")
        generator.writeBoolean(disableAnimations)
        goToAnimationDurationMs?.let {
            generator.writeFieldName("goToAnimationDurationMs")
            generator.writeNumber(it)
        } ?: generator.writeNullField("goToAnimationDurationMs")
        generator.writeFieldName("ignoreAspectRatio")
        generator.writeBoolean(ignoreAspectRatio)
    }
}
