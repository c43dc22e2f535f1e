/*
 * Holds a snapshot of a reader view's state and converts it to and from JSON with Jackson. The
 * companion parse reads each of the 21 properties from an ObjectNode tree and throws IOException
 * for any absent key. serialize streams the same keys, in the same alphabetical order, through a
 * JsonGenerator, so output from serialize can be read back by parse. Nested values are handed to
 * each nested type's own parse and serialize, or to LocatorParser and writeJson for locators.
 * serialize writes only the fields, so the caller must open and close the enclosing JSON object
 * around it.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import locator.SimpleLocatorData
import parsing.LocatorParser
import java.io.IOException

/**
 * Each nullable property maps to a JSON null. The two lists are never null but may be empty.
 */
data class ReaderViewStateData(
    val activeGestureType: ReaderViewGestureType?,
    val activeNavigationAction: NavigationAction?,
    val activeTransform: TransformData?,
    val allowedGestureTypes: List<ReaderViewGestureType>,
    val atEnd: Boolean,
    val atStart: Boolean,
    val canPerformGoTo: Boolean,
    val canPerformNext: Boolean,
    val canPerformPrevious: Boolean,
    val canTransform: Boolean,
    val contentSelectionEnabled: Boolean,
    val destroyed: Boolean,
    val offscreenContentRendering: Boolean,
    val pageProgressionDirection: ReaderViewPageProgressionDirection?,
    val readingPosition: SimpleLocatorData?,
    val responsiveRendererSelectionEnabled: Boolean,
    val scriptedContentDocumentEventHandlersEnabled: Boolean,
    val scrollState: ReaderViewScrollStateData?,
    val visibleContentRendering: Boolean,
    val visiblePages: List<WebClientVisiblePageData>,
    val visibleRange: SimpleLocatorData?,
)
{
    companion object {
        /**
         * Builds an instance from a JSON object tree. For an absent key, node.get returns null and
         * the elvis branch throws IOException. A key that is present with JSON null yields a
         * NullNode instead, which the nullable properties turn into null. The two lists and the
         * boolean properties have no null case of their own.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ReaderViewStateData {
            val activeGestureType: ReaderViewGestureType?
            val activeGestureTypeNode = node.get("activeGestureType") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'activeGestureType'")
            // No shape check is made here: the node, whatever its kind, goes straight to
            // ReaderViewGestureType.parse. Only a JSON null is intercepted and mapped to a null
            // property.
            activeGestureType = if (activeGestureTypeNode.isNull) null else ReaderViewGestureType.parse(activeGestureTypeNode)
            val activeNavigationAction: NavigationAction?
            val activeNavigationActionNode = node.get("activeNavigationAction") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'activeNavigationAction'")
            activeNavigationAction = if (activeNavigationActionNode.isNull) null else NavigationAction.parse(activeNavigationActionNode)
            val activeTransform: TransformData?
            val activeTransformNode = node.get("activeTransform") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'activeTransform'")
            // Object-valued properties accept only JSON null or an object. Any other kind, such as
            // the number 5 or a string, throws with the offending node in the message.
            // TransformData.parse is then given the object itself.
            activeTransform = when {
                activeTransformNode.isNull -> null
                activeTransformNode is ObjectNode -> TransformData.parse(activeTransformNode)
                else -> throw IOException("JsonParser: Expected an object when parsing TransformData. Actual: $activeTransformNode")
            }
            val allowedGestureTypes: MutableList<ReaderViewGestureType>
            val allowedGestureTypesNode = node.get("allowedGestureTypes") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'allowedGestureTypes'")
            allowedGestureTypes = mutableListOf()
            // Iterating a JsonNode walks array elements. A non-container node, such as JSON null
            // or a string, iterates nothing, so allowedGestureTypes: null parses to an empty list
            // rather than failing. An object node would yield its field values. Each element is
            // passed to ReaderViewGestureType.parse without a shape check.
            for (allowedGestureTypesNodeElement in allowedGestureTypesNode)
                allowedGestureTypes.add(ReaderViewGestureType.parse(allowedGestureTypesNodeElement))
            val atEnd: Boolean
            val atEndNode = node.get("atEnd") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'atEnd'")
            // asBoolean does not throw on odd input. JSON true gives true, and a number gives true
            // only when it is non-zero, so 0 is false and 2 is true. The text "true" gives true,
            // while null or other text gives false. So atEnd: null parses as false, while an
            // absent atEnd still throws above.
            atEnd = atEndNode.asBoolean()
            val atStart: Boolean
            val atStartNode = node.get("atStart") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'atStart'")
            atStart = atStartNode.asBoolean()
            val canPerformGoTo: Boolean
            val canPerformGoToNode = node.get("canPerformGoTo") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'canPerformGoTo'")
            canPerformGoTo = canPerformGoToNode.asBoolean()
            val canPerformNext: Boolean
            val canPerformNextNode = node.get("canPerformNext") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'canPerformNext'")
            canPerformNext = canPerformNextNode.asBoolean()
            val canPerformPrevious: Boolean
            val canPerformPreviousNode = node.get("canPerformPrevious") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'canPerformPrevious'")
            canPerformPrevious = canPerformPreviousNode.asBoolean()
            val canTransform: Boolean
            val canTransformNode = node.get("canTransform") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'canTransform'")
            canTransform = canTransformNode.asBoolean()
            val contentSelectionEnabled: Boolean
            val contentSelectionEnabledNode = node.get("contentSelectionEnabled") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'contentSelectionEnabled'")
            contentSelectionEnabled = contentSelectionEnabledNode.asBoolean()
            val destroyed: Boolean
            val destroyedNode = node.get("destroyed") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'destroyed'")
            destroyed = destroyedNode.asBoolean()
            val offscreenContentRendering: Boolean
            val offscreenContentRenderingNode = node.get("offscreenContentRendering") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'offscreenContentRendering'")
            offscreenContentRendering = offscreenContentRenderingNode.asBoolean()
            val pageProgressionDirection: ReaderViewPageProgressionDirection?
            val pageProgressionDirectionNode = node.get("pageProgressionDirection") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'pageProgressionDirection'")
            // Same raw-node delegation as the gesture type: a JSON null maps to a null direction,
            // and anything else is left to ReaderViewPageProgressionDirection.parse.
            pageProgressionDirection = if (pageProgressionDirectionNode.isNull) null else ReaderViewPageProgressionDirection.parse(pageProgressionDirectionNode)
            val readingPosition: SimpleLocatorData?
            val readingPositionNode = node.get("readingPosition") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'readingPosition'")
            readingPosition = when {
                readingPositionNode.isNull -> null
                // Locators are parsed by LocatorParser rather than by a parse method on
                // SimpleLocatorData. serialize writes them back with writeJson, so the two must
                // agree on the locator's field layout.
                readingPositionNode is ObjectNode -> LocatorParser.parseSimpleLocator(readingPositionNode)
                else -> throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $readingPositionNode")
            }
            val responsiveRendererSelectionEnabled: Boolean
            val responsiveRendererSelectionEnabledNode = node.get("responsiveRendererSelectionEnabled") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'responsiveRendererSelectionEnabled'")
            responsiveRendererSelectionEnabled = responsiveRendererSelectionEnabledNode.asBoolean()
            val scriptedContentDocumentEventHandlersEnabled: Boolean
            val scriptedContentDocumentEventHandlersEnabledNode = node.get("scriptedContentDocumentEventHandlersEnabled") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'scriptedContentDocumentEventHandlersEnabled'")
            scriptedContentDocumentEventHandlersEnabled = scriptedContentDocumentEventHandlersEnabledNode.asBoolean()
            val scrollState: ReaderViewScrollStateData?
            val scrollStateNode = node.get("scrollState") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'scrollState'")
            scrollState = when {
                scrollStateNode.isNull -> null
                // scrollState follows the same null-or-object rule as activeTransform. A
                // non-object, non-null value aborts the whole parse.
                scrollStateNode is ObjectNode -> ReaderViewScrollStateData.parse(scrollStateNode)
                else -> throw IOException("JsonParser: Expected an object when parsing ReaderViewScrollStateData. Actual: $scrollStateNode")
            }
            val visibleContentRendering: Boolean
            val visibleContentRenderingNode = node.get("visibleContentRendering") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'visibleContentRendering'")
            visibleContentRendering = visibleContentRenderingNode.asBoolean()
            val visiblePages: MutableList<WebClientVisiblePageData>
            val visiblePagesNode = node.get("visiblePages") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'visiblePages'")
            visiblePages = mutableListOf()
            // Unlike allowedGestureTypes, each element here must be an object. The first
            // non-object element, such as the 3 in [ {...}, 3 ], aborts the whole parse, so no
            // partial list is returned.
            for (visiblePagesNodeElement in visiblePagesNode) {
                if (visiblePagesNodeElement !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing WebClientVisiblePageData. Actual: $visiblePagesNodeElement")
                } else {
                    visiblePages.add(WebClientVisiblePageData.parse(visiblePagesNodeElement))
                }
            }
            val visibleRange: SimpleLocatorData?
            val visibleRangeNode = node.get("visibleRange") ?: throw IOException("JsonParser: Property missing when parsing ReaderViewStateData: 'visibleRange'")
            // visibleRange uses the same locator parsing as readingPosition. Both may be null
            // independently of each other.
            visibleRange = when {
                visibleRangeNode.isNull -> null
                visibleRangeNode is ObjectNode -> LocatorParser.parseSimpleLocator(visibleRangeNode)
                else -> throw IOException("JsonParser: Expected an object when parsing SimpleLocatorData. Actual: $visibleRangeNode")
            }
            // The mutable lists are passed in as the read-only List properties, and parse keeps no
            // reference to change them afterward.
            return ReaderViewStateData(
                activeGestureType = activeGestureType,
                activeNavigationAction = activeNavigationAction,
                activeTransform = activeTransform,
                allowedGestureTypes = allowedGestureTypes,
                atEnd = atEnd,
                atStart = atStart,
                canPerformGoTo = canPerformGoTo,
                canPerformNext = canPerformNext,
                canPerformPrevious = canPerformPrevious,
                canTransform = canTransform,
                contentSelectionEnabled = contentSelectionEnabled,
                destroyed = destroyed,
                offscreenContentRendering = offscreenContentRendering,
                pageProgressionDirection = pageProgressionDirection,
                readingPosition = readingPosition,
                responsiveRendererSelectionEnabled = responsiveRendererSelectionEnabled,
                scriptedContentDocumentEventHandlersEnabled = scriptedContentDocumentEventHandlersEnabled,
                scrollState = scrollState,
                visibleContentRendering = visibleContentRendering,
                visiblePages = visiblePages,
                visibleRange = visibleRange,
            )
        }
    }

    /**
     * Writes every property as a field of an already-open JSON object, and neither starts nor ends
     * that object. A null property is written as an explicit null field rather than skipped,
     * because parse throws on any absent key.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        if (activeGestureType !== null) {
            // The field name is written first, and the enum-like type's serialize then supplies
            // only the value.
            generator.writeFieldName("activeGestureType")
            activeGestureType.serialize(generator)
        } else {
            generator.writeNullField("activeGestureType")
        }
        if (activeNavigationAction !== null) {
            generator.writeFieldName("activeNavigationAction")
            activeNavigationAction.serialize(generator)
        } else {
            generator.writeNullField("activeNavigationAction")
        }
        if (activeTransform !== null) {
            generator.writeFieldName("activeTransform")
            // TransformData.serialize, like this method, is wrapped in start and end object calls
            // here, which makes it write fields only. The result is the object form that parse
            // checks for.
            generator.writeStartObject()
            activeTransform.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("activeTransform")
        }
        generator.writeFieldName("allowedGestureTypes")
        generator.writeStartArray()
        // An empty list writes [], which parse reads back as an empty list. Each gesture type
        // writes its own value with no wrapping object.
        for (allowedGestureTypesI in allowedGestureTypes) {
            allowedGestureTypesI.serialize(generator)
        }
        generator.writeEndArray()
        generator.writeFieldName("atEnd")
        // Booleans are written as JSON true or false, which asBoolean in parse reads back
        // unchanged.
        generator.writeBoolean(atEnd)
        generator.writeFieldName("atStart")
        generator.writeBoolean(atStart)
        generator.writeFieldName("canPerformGoTo")
        generator.writeBoolean(canPerformGoTo)
        generator.writeFieldName("canPerformNext")
        generator.writeBoolean(canPerformNext)
        generator.writeFieldName("canPerformPrevious")
        generator.writeBoolean(canPerformPrevious)
        generator.writeFieldName("canTransform")
        generator.writeBoolean(canTransform)
        generator.writeFieldName("contentSelectionEnabled")
        generator.writeBoolean(contentSelectionEnabled)
        generator.writeFieldName("destroyed")
        generator.writeBoolean(destroyed)
        generator.writeFieldName("offscreenContentRendering")
        generator.writeBoolean(offscreenContentRendering)
        if (pageProgressionDirection !== null) {
            generator.writeFieldName("pageProgressionDirection")
            pageProgressionDirection.serialize(generator)
        } else {
            generator.writeNullField("pageProgressionDirection")
        }
        if (readingPosition !== null) {
            generator.writeFieldName("readingPosition")
            generator.writeStartObject()
            // writeJson runs between the start and end object calls, so it is expected to write
            // only the locator's fields. That matches the object that parse hands to
            // LocatorParser.
            readingPosition.writeJson(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("readingPosition")
        }
        generator.writeFieldName("responsiveRendererSelectionEnabled")
        generator.writeBoolean(responsiveRendererSelectionEnabled)
        generator.writeFieldName("scriptedContentDocumentEventHandlersEnabled")
        generator.writeBoolean(scriptedContentDocumentEventHandlersEnabled)
        if (scrollState !== null) {
            generator.writeFieldName("scrollState")
            generator.writeStartObject()
            // Wrapped like activeTransform, so ReaderViewScrollStateData.serialize contributes
            // fields only.
            scrollState.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("scrollState")
        }
        generator.writeFieldName("visibleContentRendering")
        generator.writeBoolean(visibleContentRendering)
        generator.writeFieldName("visiblePages")
        generator.writeStartArray()
        for (visiblePagesI in visiblePages) {
            // Each page is wrapped in its own object because parse rejects any non-object element
            // of visiblePages.
            generator.writeStartObject()
            visiblePagesI.serialize(generator)
            generator.writeEndObject()
        }
        generator.writeEndArray()
        // visibleRange is the last field written, keeping the alphabetical key order. parse looks
        // keys up by name, so this order is not required for reading back.
        if (visibleRange !== null) {
            generator.writeFieldName("visibleRange")
            generator.writeStartObject()
            visibleRange.writeJson(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("visibleRange")
        }
    }
}
