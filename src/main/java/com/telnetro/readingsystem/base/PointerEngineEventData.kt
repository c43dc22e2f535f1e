/*
 * Models a pointer event as a mouse event with three extra pointer fields, and converts it to and
 * from JSON with Jackson. serialize lets the parent class write the inherited fields, then appends
 * isPrimary, pointerId and pointerType. It opens no object of its own, so the caller must open and
 * close the enclosing one. parse reads each property from an ObjectNode, throws IOException when a
 * required key is absent, and passes every value to the constructor by name. Only objectType has a
 * default; mediaResource and target must be present but may be JSON null.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * The parameters without val are only forwarded to MouseEngineEventData. This class itself
 * declares just isPrimary, pointerId and pointerType as properties.
 */
class PointerEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.POINTER_ENGINE_EVENT,
    type: EngineEventDataType,
    button: Int,
    buttons: Int,
    clientX: Double,
    clientY: Double,
    ctrlKey: Boolean,
    mediaResource: EngineEventMediaResourceData?,
    metaKey: Boolean,
    pageX: Double,
    pageY: Double,
    readerDocumentEventState: ReaderDocumentEventState,
    relativeClientX: Double,
    relativeClientY: Double,
    relativeScreenX: Double,
    relativeScreenY: Double,
    screenX: Double,
    screenY: Double,
    target: EngineEventTargetData?,
    userGenerated: Boolean,
    val isPrimary: Boolean,
    val pointerId: Int,
    val pointerType: String
) : MouseEngineEventData(objectType, type, button,
                         buttons, clientX, clientY, ctrlKey,
                         mediaResource, metaKey,
                         pageX, pageY, readerDocumentEventState,
                         relativeClientX, relativeClientY,
                         relativeScreenX, relativeScreenY,
                         screenX, screenY, target, userGenerated) {

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // The parent writes first, so the three pointer fields always come after whatever
        // MouseEngineEventData emits. No writeStartObject or writeEndObject is called here, so
        // this must run inside an object the caller has already opened.
        super.serialize(generator)
        generator.writeFieldName("isPrimary")
        generator.writeBoolean(isPrimary)
        generator.writeFieldName("pointerId")
        generator.writeNumber(pointerId)
        generator.writeFieldName("pointerType")
        generator.writeString(pointerType)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): PointerEngineEventData {
            // A missing objectType falls back to POINTER_ENGINE_EVENT, the same value as the
            // constructor default. A present value is passed to EngineEventDataObjectType.parse
            // unchanged.
            val objectType = node.get("objectType")?.let { 
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.POINTER_ENGINE_EVENT
            val type = node.get("type")?.let { 
                EngineEventDataType.parse(it)
            } ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'type'")
            }
            // The elvis branch fires only when the key is absent. A present but unsuitable value
            // is coerced by Jackson's asInt instead: "button": null or "button": "x" both give 0,
            // while "button": "2" gives 2, and none of these throw.
            val button = node.get("button")?.asInt() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'button'")
            }
            val buttons = node.get("buttons")?.asInt() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'buttons'")
            }
            // asDouble coerces in the same way, so a JSON null or non-numeric text yields 0.0
            // rather than an error.
            val clientX = node.get("clientX")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'clientX'")
            }
            val clientY = node.get("clientY")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'clientY'")
            }
            // asBoolean turns a JSON null or unrecognised text into false, and the text "true"
            // into true. Only an absent key reaches the throw.
            val ctrlKey = node.get("ctrlKey")?.asBoolean() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'ctrlKey'")
            }
            // A JSON null value is allowed here and yields a null media resource
            val mediaResource = (node.get("mediaResource") ?: run { 
                // The null case is handled after this check, so an absent key is still an error
                // even though a JSON null is allowed.
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'mediaResource'")
            }).let {
                if (it.isNull) {
                    null
                } else {
                    when (it) {
                        is ObjectNode -> {
                            EngineEventMediaResourceData.parse(it)
                        }
                        else -> {
                            // A present value that is neither null nor an object, such as a number
                            // or an array, is rejected here rather than coerced.
                            throw IOException("JsonParser: Expected an object when parsing EngineEventMediaResourceData. Actual: $it")
                        }
                    }
                }
            }
            val metaKey = node.get("metaKey")?.asBoolean() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'metaKey'")
            }
            val pageX = node.get("pageX")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'pageX'")
            }
            val pageY = node.get("pageY")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'pageY'")
            }
            // A JSON null here is a NullNode, not Kotlin null, so it is passed on to
            // ReaderDocumentEventState.parse. Only a missing key reaches the throw.
            val readerDocumentEventState = node.get("readerDocumentEventState")?.let { 
                ReaderDocumentEventState.parse(it)
            } ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'readerDocumentEventState'")
            }
            val relativeClientX = node.get("relativeClientX")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'relativeClientX'")
            }
            val relativeClientY = node.get("relativeClientY")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'relativeClientY'")
            }
            val relativeScreenX = node.get("relativeScreenX")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'relativeScreenX'")
            }
            val relativeScreenY = node.get("relativeScreenY")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'relativeScreenY'")
            }
            val screenX = node.get("screenX")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'screenX'")
            }
            val screenY = node.get("screenY")?.asDouble() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'screenY'")
            }
            // A JSON null value is allowed here and yields a null target
            val target = (node.get("target") ?: run { 
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'target'")
            }).let {
                if (it.isNull) {
                    null
                } else {
                    when (it) {
                        is ObjectNode -> {
                            // Picks the target subtype from the nested objectType text. An absent
                            // objectType defaults to ENGINE_EVENT_TARGET, and
                            // SYNC_MEDIA_SEGMENT_TARGET selects SyncMediaSegmentTargetData.
                            when(it.get("objectType")?.asText() ?: "ENGINE_EVENT_TARGET") {
                                "ENGINE_EVENT_TARGET" -> {
                                    EngineEventTargetData.parse(it)
                                }
                                "SYNC_MEDIA_SEGMENT_TARGET" -> {
                                    SyncMediaSegmentTargetData.parse(it)
                                }
                                else -> {
                                    // This branch runs only when objectType is present, because an
                                    // absent one matched the default above, so the get call here
                                    // returns a node. A non-text value such as 5 becomes "5"
                                    // through asText and ends up here.
                                    throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetData: '${it.get("objectType").asText()}'")
                                }
                            }
                        }
                        else -> {
                            throw IOException("JsonParser: Expected an object when parsing EngineEventTargetData. Actual: $it")
                        }
                    }
                }
            }
            val userGenerated = node.get("userGenerated")?.asBoolean() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'userGenerated'")
            }
            // isPrimary, pointerId and pointerType are read after every inherited field, in the
            // same order that serialize writes them.
            val isPrimary = node.get("isPrimary")?.asBoolean() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'isPrimary'")
            }
            val pointerId = node.get("pointerId")?.asInt() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'pointerId'")
            }
            // asText stringifies a non-text value: 3 becomes "3", and a JSON null becomes "null",
            // so neither reaches the missing-property error.
            val pointerType = node.get("pointerType")?.asText() ?: run {
                throw IOException("JsonParser: Property missing when parsing PointerEngineEventData: 'pointerType'")
            }

            // Named arguments tie each parsed value to its parameter, so the order of the fields
            // in the JSON does not matter.
            return PointerEngineEventData(objectType = objectType,
                                          type = type,
                                          button = button,
                                          buttons = buttons,
                                          clientX = clientX,
                                          clientY = clientY,
                                          ctrlKey = ctrlKey,
                                          mediaResource = mediaResource,
                                          metaKey = metaKey,
                                          pageX = pageX,
                                          pageY = pageY,
                                          readerDocumentEventState = readerDocumentEventState,
                                          relativeClientX = relativeClientX,
                                          relativeClientY = relativeClientY,
                                          relativeScreenX = relativeScreenX,
                                          relativeScreenY = relativeScreenY,
                                          screenX = screenX,
                                          screenY = screenY,
                                          target = target,
                                          userGenerated = userGenerated,
                                          isPrimary = isPrimary,
                                          pointerId = pointerId,
                                          pointerType = pointerType)
        }
    }
}
