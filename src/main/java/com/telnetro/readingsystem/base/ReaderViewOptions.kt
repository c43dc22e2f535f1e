/*
 * Holds reader view settings with their defaults and converts them to and from Jackson JSON.
 * serialize streams each property as a named field into an object the caller has already opened,
 * and wraps each nested option type in its own object. The companion parse reads an ObjectNode
 * tree, uses the constructor defaults for absent keys, and throws IOException when a nested option
 * value is not an object. The two nullable properties are written as explicit JSON null and read
 * back as null whether the key is missing or null.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Every default here is repeated as a literal or a constructor call in parse, so changing one
 * default means changing both places.
 */
data class ReaderViewOptions(
    val contentDisplayAreaOptions: ContentDisplayAreaOptions = ContentDisplayAreaOptions.CalculatedFromPublication(),
    /**
     * Defaults to `ltr`.
     */
    val defaultPageProgressionDirection: ReaderViewPageProgressionDirection = ReaderViewPageProgressionDirection.LTR,
    /**
     * Defaults to 'auto'.
     */
    val defaultStartPageSpreadSlot: ReaderViewOptionsDefaultStartPageSpreadSlot = ReaderViewOptionsDefaultStartPageSpreadSlot.AUTO,
    /**
     * Defaults to `false`.
     */
    val emitPointerMoveEventsOnHover: Boolean = false,
    val forcePageProgressionDirection: ReaderViewPageProgressionDirection? = null,
    val gestureOptions: ReaderViewGestureOptions = ReaderViewGestureOptions(),
    val pageProgressionTimelineOptions: PageProgressionTimelineOptions = PageProgressionTimelineOptions(),
    val publicationStyleOptions: PublicationStyleOptions = PublicationStyleOptions(),
    /**
     * Defaults to 200 ms.
     */
    val refreshDelayMs: Int = 200,
    val rendererTransitionAnimationDurationMs: Int? = null,
    val rendererTransitionTimeoutMs: Int = 500,
    val transformManagerOptions: ReaderViewTransformManagerOptions = ReaderViewTransformManagerOptions(),
) {
    /**
     * Writes only field names and values, never this object's own braces, so the caller must call
     * writeStartObject before and writeEndObject after; Jackson rejects writeFieldName outside an
     * object.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // Fields are written in declaration order; parse looks them up by name, so the order only
        // matters to readers of the raw output.
        generator.writeFieldName("contentDisplayAreaOptions")
        // The braces for each nested option object are opened and closed here, around the nested
        // serialize call, in the same way this method's own caller wraps it.
        generator.writeStartObject()
        run {
            contentDisplayAreaOptions.serialize(generator)
        }
        generator.writeEndObject()
        generator.writeFieldName("defaultPageProgressionDirection")
        defaultPageProgressionDirection.serialize(generator)
        generator.writeFieldName("defaultStartPageSpreadSlot")
        defaultStartPageSpreadSlot.serialize(generator)
        generator.writeFieldName("emitPointerMoveEventsOnHover")
        generator.writeBoolean(emitPointerMoveEventsOnHover)
        // Null is written as an explicit null field rather than omitting the key; parse treats
        // both the same way.
        if (forcePageProgressionDirection != null) {
            generator.writeFieldName("forcePageProgressionDirection")
            forcePageProgressionDirection.serialize(generator)
        } else {
            generator.writeNullField("forcePageProgressionDirection")
        }
        generator.writeFieldName("gestureOptions")
        generator.writeStartObject()
        run {
            gestureOptions.serialize(generator)
        }
        generator.writeEndObject()
        generator.writeFieldName("pageProgressionTimelineOptions")
        generator.writeStartObject()
        run {
            pageProgressionTimelineOptions.serialize(generator)
        }
        generator.writeEndObject()
        generator.writeFieldName("publicationStyleOptions")
        generator.writeStartObject()
        run {
            publicationStyleOptions.serialize(generator)
        }
        generator.writeEndObject()
        generator.writeFieldName("refreshDelayMs")
        generator.writeNumber(refreshDelayMs)
        // Kotlin smart-casts the property to Int inside this branch, which is allowed because it
        // is a val.
        if (rendererTransitionAnimationDurationMs != null) {
            generator.writeFieldName("rendererTransitionAnimationDurationMs")
            generator.writeNumber(rendererTransitionAnimationDurationMs)
        } else {
            generator.writeNullField("rendererTransitionAnimationDurationMs")
        }
        generator.writeFieldName("rendererTransitionTimeoutMs")
        generator.writeNumber(rendererTransitionTimeoutMs)
        generator.writeFieldName("transformManagerOptions")
        generator.writeStartObject()
        run {
            transformManagerOptions.serialize(generator)
        }
        generator.writeEndObject()
    }

    companion object {
        /**
         * The annotation exposes the checked IOException to Java callers; on Kotlin's side it
         * changes nothing.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ReaderViewOptions {
            val contentDisplayAreaOptions = run {
                // get returns null only when the key is absent; an explicit JSON null comes back
                // as a NullNode and so takes the else branch.
                val _prop: JsonNode? = node.get("contentDisplayAreaOptions")
                if (_prop == null) {
                    ContentDisplayAreaOptions.CalculatedFromPublication()
                } else {
                    // An explicit null also fails this check, so "contentDisplayAreaOptions": null
                    // throws rather than falling back to the default.
                    if (_prop !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ContentDisplayAreaOptions. Actual: $_prop")
                    }
                    // The "type" field selects the subclass. A missing "type" gives null, and a
                    // non-text value gives its asText form; either one reaches the else branch
                    // unless it matches a listed name.
                    val _subtype = _prop["type"]?.asText()
                    when (_subtype) {
                        "CALCULATED_FROM_PUBLICATION_CONTENT" -> ContentDisplayAreaOptions.CalculatedFromPublication.parse(_prop)
                        "FILL" -> ContentDisplayAreaOptions.Fill.parse(_prop)
                        "ASPECT_RATIO" -> ContentDisplayAreaOptions.AspectRatio.parse(_prop)
                        else -> throw IOException("JsonParser: Unknown subtype value when parsing ContentDisplayAreaOptions: '$_subtype'")
                    }
                }
            }
            val defaultPageProgressionDirection = run {
                val _prop = node.get("defaultPageProgressionDirection")
                if (_prop == null) {
                    ReaderViewPageProgressionDirection.LTR
                } else {
                    ReaderViewPageProgressionDirection.parse(_prop)
                }
            }
            val defaultStartPageSpreadSlot = run {
                val _prop = node.get("defaultStartPageSpreadSlot")
                if (_prop == null) {
                    ReaderViewOptionsDefaultStartPageSpreadSlot.AUTO
                } else {
                    ReaderViewOptionsDefaultStartPageSpreadSlot.parse(_prop)
                }
            }
            val emitPointerMoveEventsOnHover = run {
                val _prop = node.get("emitPointerMoveEventsOnHover")
                // Only an absent key gives false here. An explicit null or a non-boolean value
                // goes through asBoolean, so "true" as a string gives true and a number or null
                // gives false.
                if (_prop == null) {
                    false
                } else {
                    _prop.asBoolean()
                }
            }
            val forcePageProgressionDirection = run {
                val _prop = node.get("forcePageProgressionDirection")
                // Unlike the non-null properties, an explicit JSON null here is checked with
                // isNull and maps to null instead of being passed to parse.
                if (_prop == null || _prop.isNull) {
                    null
                } else {
                    ReaderViewPageProgressionDirection.parse(_prop)
                }
            }
            val gestureOptions = run {
                val _prop = node.get("gestureOptions")
                if (_prop == null) {
                    ReaderViewGestureOptions()
                } else {
                    // As with contentDisplayAreaOptions, "gestureOptions": null is a NullNode, not
                    // an ObjectNode, so it throws instead of using ReaderViewGestureOptions().
                    if (_prop !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ReaderViewGestureOptions. Actual: $_prop")
                    }
                    ReaderViewGestureOptions.parse(_prop)
                }
            }
            val pageProgressionTimelineOptions = run {
                val _prop = node.get("pageProgressionTimelineOptions")
                if (_prop == null) {
                    PageProgressionTimelineOptions()
                } else {
                    if (_prop !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing PageProgressionTimelineOptions. Actual: $_prop")
                    }
                    PageProgressionTimelineOptions.parse(_prop)
                }
            }
            val publicationStyleOptions = run {
                val _prop = node.get("publicationStyleOptions")
                if (_prop == null) {
                    PublicationStyleOptions()
                } else {
                    if (_prop !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing PublicationStyleOptions. Actual: $_prop")
                    }
                    PublicationStyleOptions.parse(_prop)
                }
            }
            val refreshDelayMs = run {
                val _prop = node.get("refreshDelayMs")
                // The default of 200 applies only when the key is absent. asInt converts other
                // values, so "refreshDelayMs": null or "abc" gives 0, "300" as text gives 300, and
                // 1.9 gives 1.
                if (_prop == null) {
                    200
                } else {
                    _prop.asInt()
                }
            }
            val rendererTransitionAnimationDurationMs = run {
                val _prop = node.get("rendererTransitionAnimationDurationMs")
                // Both a missing key and an explicit null give null; any other value goes through
                // asInt, so a string that is not a number gives 0.
                if (_prop == null || _prop.isNull) {
                    null
                } else {
                    _prop.asInt()
                }
            }
            val rendererTransitionTimeoutMs = run {
                val _prop = node.get("rendererTransitionTimeoutMs")
                // As with refreshDelayMs, only an absent key yields 500; a JSON null here gives 0.
                if (_prop == null) {
                    500
                } else {
                    _prop.asInt()
                }
            }
            val transformManagerOptions = run {
                val _prop = node.get("transformManagerOptions")
                if (_prop == null) {
                    ReaderViewTransformManagerOptions()
                } else {
                    if (_prop !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing ReaderViewTransformManagerOptions. Actual: $_prop")
                    }
                    ReaderViewTransformManagerOptions.parse(_prop)
                }
            }
            // The arguments are positional, so they must stay in the constructor's declaration
            // order; several are Int, and swapping them would still compile.
            return ReaderViewOptions(
                contentDisplayAreaOptions,
                defaultPageProgressionDirection,
                defaultStartPageSpreadSlot,
                emitPointerMoveEventsOnHover,
                forcePageProgressionDirection,
                gestureOptions,
                pageProgressionTimelineOptions,
                publicationStyleOptions,
                refreshDelayMs,
                rendererTransitionAnimationDurationMs,
                rendererTransitionTimeoutMs,
                transformManagerOptions,
            )
        }
    }
}
