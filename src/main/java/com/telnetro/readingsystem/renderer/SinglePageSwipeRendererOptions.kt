/*
 * Holds the option set for a renderer that shows one page at a time and moves between pages by
 * swiping, and converts it to and from Jackson JSON. serialize writes every property into an
 * object the caller has already opened. The companion parse rebuilds an instance from an
 * ObjectNode and uses the constructor defaults for absent keys. The two nullable durations are
 * always written, as JSON null when unset, and parse reads either a missing key or a JSON null
 * back as null.
 */
package com.telnetro.readingsystem.renderer

import app.range.SwipeDirection

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * The defaults are duplicated as fallbacks in parse, so the two must be changed together.
 * animationDurationMs is a Double while goToAnimationDurationMs is an Int.
 */
public data class SinglePageSwipeRendererOptions(
    public val direction: SwipeDirection = SwipeDirection.X,
    public val minMarginBetweenPages: Int = 24,
    public val pageBackgroundColor: String = "transparent",
    public val rubberBandElasticity: Double = 0.65,
    public val showPageBackgroundShadow: Boolean = false,
    public val useWindowDimensionsForPageContainers: Boolean = true,
    public val animationDurationMs: Double? = null,
    public val disableAnimations: Boolean = false,
    public val goToAnimationDurationMs: Int? = null,
    public val ignoreAspectRatio: Boolean = false
) {


    /**
     * Lists all ten properties in declaration order, so a new property must be added here by hand.
     */
    override fun toString(): String {
        return "SinglePageSwipeRendererOptions(" +
                        "direction=$direction, " +
                        "minMarginBetweenPages=$minMarginBetweenPages, " +
                        "pageBackgroundColor=$pageBackgroundColor, " +
                        "rubberBandElasticity=$rubberBandElasticity, " +
                        "showPageBackgroundShadow=$showPageBackgroundShadow, " +
                        "useWindowDimensionsForPageContainers=$useWindowDimensionsForPageContainers, " +
                        "animationDurationMs=$animationDurationMs, " +
                        "disableAnimations=$disableAnimations, " +
                        "goToAnimationDurationMs=$goToAnimationDurationMs, " +
                        "ignoreAspectRatio=$ignoreAspectRatio" +
        ")"
    }


    /**
     * Emits all ten keys in declaration order but no enclosing braces, so the caller must wrap the
     * call in writeStartObject and writeEndObject.
     */
    @Throws(IOException::class)
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("direction")
        // The direction goes out as its value string, and parse reads it back through
        // SwipeDirection.parse.
        run { generator.writeString(direction.value) }

        generator.writeFieldName("minMarginBetweenPages")
        run { generator.writeNumber(minMarginBetweenPages) }

        generator.writeFieldName("pageBackgroundColor")
        run { generator.writeString(pageBackgroundColor) }

        generator.writeFieldName("rubberBandElasticity")
        run { generator.writeNumber(rubberBandElasticity) }

        generator.writeFieldName("showPageBackgroundShadow")
        run { generator.writeBoolean(showPageBackgroundShadow) }

        generator.writeFieldName("useWindowDimensionsForPageContainers")
        run { generator.writeBoolean(useWindowDimensionsForPageContainers) }

        // An unset duration is still written, as "animationDurationMs":null, so the key is always
        // present. parse turns that null back into null.
        if (animationDurationMs != null) {
            generator.writeFieldName("animationDurationMs")
            run { generator.writeNumber(animationDurationMs!!) }
        } else {
            generator.writeNullField("animationDurationMs")
        }

        generator.writeFieldName("disableAnimations")
        run { generator.writeBoolean(disableAnimations) }

        // Written the same way as animationDurationMs, but as an integer when set, for example 300
        // rather than 300.0.
        if (goToAnimationDurationMs != null) {
            generator.writeFieldName("goToAnimationDurationMs")
            run { generator.writeNumber(goToAnimationDurationMs!!) }
        } else {
            generator.writeNullField("goToAnimationDurationMs")
        }

        generator.writeFieldName("ignoreAspectRatio")
        run { generator.writeBoolean(ignoreAspectRatio) }

    }

    public companion object {
        /**
         * Reads each key on its own and ignores unknown keys. Only the two durations treat a JSON
         * null as null; every other field passes a present null to its as* conversion.
         */
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): SinglePageSwipeRendererOptions {
















            return SinglePageSwipeRendererOptions(

                direction =


                    run {
                        val __prop = node.get("direction")
                        when {
                            // Only absence selects X. A present node, including JSON null, is
                            // handed to SwipeDirection.parse.
                            __prop == null -> SwipeDirection.X
                            else -> SwipeDirection.parse(__prop)
                        }
                    },


                minMarginBetweenPages =


                    run {
                        val __prop = node.get("minMarginBetweenPages")
                        when {
                            // asInt truncates fractions and parses numeric text, so 24.9 gives 24
                            // and "30" gives 30. Non-numeric input or JSON null gives 0 rather
                            // than 24.
                            __prop == null -> 24
                            else -> __prop.asInt()
                        }
                    },


                pageBackgroundColor =


                    run {
                        val __prop = node.get("pageBackgroundColor")
                        when {
                            // A present JSON null becomes the text "null" through asText, not
                            // "transparent".
                            __prop == null -> "transparent"
                            else -> __prop.asText()
                        }
                    },


                rubberBandElasticity =


                    run {
                        val __prop = node.get("rubberBandElasticity")
                        when {
                            // asDouble yields 0.0 for JSON null or non-numeric text, so only
                            // omitting the key keeps the 0.65 elasticity.
                            __prop == null -> 0.65
                            else -> __prop.asDouble()
                        }
                    },


                showPageBackgroundShadow =


                    run {
                        val __prop = node.get("showPageBackgroundShadow")
                        when {
                            __prop == null -> false
                            else -> __prop.asBoolean()
                        }
                    },


                useWindowDimensionsForPageContainers =


                    run {
                        val __prop = node.get("useWindowDimensionsForPageContainers")
                        when {
                            // Only absence gives true. A present JSON null passes through
                            // asBoolean and becomes false, the opposite of the default.
                            __prop == null -> true
                            else -> __prop.asBoolean()
                        }
                    },


                animationDurationMs =


                    run {
                        val __prop = node.get("animationDurationMs")
                        when {
                            // Checking isNull matches serialize, which writes this field as an
                            // explicit null when it is unset.
                            __prop == null || __prop.isNull -> null
                            else -> __prop.asDouble()
                        }
                    },


                disableAnimations =


                    run {
                        val __prop = node.get("disableAnimations")
                        when {
                            __prop == null -> false
                            else -> __prop.asBoolean()
                        }
                    },


                goToAnimationDurationMs =


                    run {
                        val __prop = node.get("goToAnimationDurationMs")
                        when {
                            // Uses the same null handling as animationDurationMs, but asInt
                            // truncates, so 450.7 parses to 450.
                            __prop == null || __prop.isNull -> null
                            else -> __prop.asInt()
                        }
                    },


                ignoreAspectRatio =


                    run {
                        val __prop = node.get("ignoreAspectRatio")
                        when {
                            // A missing key and a JSON null both end up false here, which matches
                            // the default.
                            __prop == null -> false
                            else -> __prop.asBoolean()
                        }
                    }

            )
        }
    }
}
