/*
 * Carries a swipe spread renderer's settings and moves them to and from JSON with Jackson. parse
 * builds an instance from an ObjectNode, using each key when present and otherwise a literal equal
 * to the constructor default. serialize writes every property back, in constructor order, into an
 * object the caller has already opened, and writes the two nullable durations as JSON null when
 * unset.
 */
package com.telnetro.readingsystem.renderer

import navigation.NavigationMapper
import app.range.SwipeDirection
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * The defaults are repeated as literals in parse, so change both together, or a missing JSON key
 * and an omitted constructor argument will give different values.
 */
public data class SpreadSwipeRendererOptions(
    public val direction: SwipeDirection = SwipeDirection.X,
    public val enablePageSpreadCenterSupport: Boolean = true,
    public val minMarginBetweenSpreads: Int = 24,
    public val pageBackgroundColor: String = "transparent",
    public val rubberBandElasticity: Double = 0.65,
    public val useWindowDimensionsForPageContainers: Boolean = true,
    public val animationDurationMs: Double? = null,
    public val disableAnimations: Boolean = false,
    public val goToAnimationDurationMs: Int? = null,
    public val ignoreAspectRatio: Boolean = false,
) {
    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): SpreadSwipeRendererOptions {
            // A missing key makes node[...] return null and so the default. A key present with
            // JSON null gives a NullNode instead, whose asBoolean, asInt and asDouble return
            // false, 0 and 0.0 and whose asText returns "null". So only the two duration fields
            // turn an explicit null into null.
            return SpreadSwipeRendererOptions(
                direction = node["direction"]?.let(NavigationMapper::parseDirection) ?: SwipeDirection.X,
                enablePageSpreadCenterSupport = node["enablePageSpreadCenterSupport"]?.asBoolean() ?: true,
                minMarginBetweenSpreads = node["minMarginBetweenSpreads"]?.asInt() ?: 24,
                pageBackgroundColor = node["pageBackgroundColor"]?.asText() ?: "transparent",
                rubberBandElasticity = node["rubberBandElasticity"]?.asDouble() ?: 0.65,
                useWindowDimensionsForPageContainers = node["useWindowDimensionsForPageContainers"]?.asBoolean() ?: true,
                animationDurationMs = node["animationDurationMs"]?.let { if (it.isNull) null else it.asDouble() },
                disableAnimations = node["disableAnimations"]?.asBoolean() ?: false,
                goToAnimationDurationMs = node["goToAnimationDurationMs"]?.let { if (it.isNull) null else it.asInt() },
                ignoreAspectRatio = node["ignoreAspectRatio"]?.asBoolean() ?: false,
            )
        }
    }

    /**
     * Writes field pairs only, with no writeStartObject or writeEndObject, so it must run inside
     * an object that the caller opens and closes.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("direction")
        generator.writeString(direction.value)
        generator.writeFieldName("enablePageSpreadCenterSupport")
        generator.writeBoolean(enablePageSpreadCenterSupport)
        generator.writeFieldName("minMarginBetweenSpreads")
        generator.writeNumber(minMarginBetweenSpreads)
        generator.writeFieldName("pageBackgroundColor")
        generator.writeString(pageBackgroundColor)
        generator.writeFieldName("rubberBandElasticity")
        generator.writeNumber(rubberBandElasticity)
        generator.writeFieldName("useWindowDimensionsForPageContainers")
        generator.writeBoolean(useWindowDimensionsForPageContainers)
        // let yields the non-null Unit from writeNumber, so the elvis branch runs only when the
        // value is null, and the key is never left out.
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
