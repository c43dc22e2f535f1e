/*
 * Represents a mouse event reported by the reader view engine and converts it to and from Jackson
 * JSON. serialize writes the superclass entries first and then this class's own entries as
 * name/value pairs into an object the caller has already opened. It nests mediaResource and target
 * in braces of their own. The companion parse reads the same keys back from an ObjectNode,
 * requires every one of them except objectType, and builds nested values through the parse methods
 * of their own types. Because serialize writes an explicit null for an absent mediaResource or
 * target, and parse requires those keys but accepts null, output from serialize can be read back
 * by parse.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Open class whose constructor defaults objectType to MOUSE_ENGINE_EVENT and passes it and type up
 * to ReaderViewEngineEventData; each other value is held in a read-only property set once here.
 */
public open class MouseEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.MOUSE_ENGINE_EVENT,
    type: EngineEventDataType,
    public val button: Int,
    public val buttons: Int,
    public val clientX: Double,
    public val clientY: Double,
    public val ctrlKey: Boolean,
    public val mediaResource: EngineEventMediaResourceData?,
    public val metaKey: Boolean,
    public val pageX: Double,
    public val pageY: Double,
    public val readerDocumentEventState: ReaderDocumentEventState,
    public val relativeClientX: Double,
    public val relativeClientY: Double,
    public val relativeScreenX: Double,
    public val relativeScreenY: Double,
    public val screenX: Double,
    public val screenY: Double,
    public val target: EngineEventTargetData?,
    public val userGenerated: Boolean

) : ReaderViewEngineEventData(objectType, type)  {

    /**
     * Writes only field entries, with no opening or closing brace of its own, so the caller must
     * call writeStartObject before and writeEndObject after, as this method itself does for
     * mediaResource and target.
     */
    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        // The superclass entries come first, so each object starts with what
        // ReaderViewEngineEventData writes, followed by this class's keys in a fixed order.
        super.serialize(generator)
        generator.writeFieldName("button")
        generator.writeNumber(this.button)
        generator.writeFieldName("buttons")
        generator.writeNumber(this.buttons)
        generator.writeFieldName("clientX")
        generator.writeNumber(this.clientX)
        generator.writeFieldName("clientY")
        generator.writeNumber(this.clientY)
        generator.writeFieldName("ctrlKey")
        generator.writeBoolean(this.ctrlKey)
        // A missing media resource is written as an explicit null entry rather than left out,
        // because parse throws when the mediaResource key is absent; a present one gets its own
        // braces around the entries it writes.
        if (this.mediaResource != null) {
            generator.writeFieldName("mediaResource")
            generator.writeStartObject()
            this.mediaResource.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("mediaResource")
        }
        generator.writeFieldName("metaKey")
        generator.writeBoolean(this.metaKey)
        generator.writeFieldName("pageX")
        generator.writeNumber(this.pageX)
        generator.writeFieldName("pageY")
        generator.writeNumber(this.pageY)
        // Unlike mediaResource and target, no braces are opened here, so
        // ReaderDocumentEventState.serialize has to write the complete value itself.
        generator.writeFieldName("readerDocumentEventState")
        this.readerDocumentEventState.serialize(generator)
        generator.writeFieldName("relativeClientX")
        generator.writeNumber(this.relativeClientX)
        generator.writeFieldName("relativeClientY")
        generator.writeNumber(this.relativeClientY)
        generator.writeFieldName("relativeScreenX")
        generator.writeNumber(this.relativeScreenX)
        generator.writeFieldName("relativeScreenY")
        generator.writeNumber(this.relativeScreenY)
        generator.writeFieldName("screenX")
        generator.writeNumber(this.screenX)
        generator.writeFieldName("screenY")
        generator.writeNumber(this.screenY)
        // Same null handling as mediaResource: an absent target becomes an explicit null entry, a
        // present one is wrapped in braces around whatever target.serialize writes.
        if (this.target != null) {
            generator.writeFieldName("target")
            generator.writeStartObject()
            this.target.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("target")
        }
        generator.writeFieldName("userGenerated")
        generator.writeBoolean(this.userGenerated)
    }

    public companion object {
        /**
         * Builds an instance from a JSON object, reading each key the way serialize wrote it; any
         * missing key other than objectType throws IOException naming that key, and keys are
         * checked in the order read here, so the first absent one is the one reported.
         */
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): MouseEngineEventData {
            // objectType is optional: absent means MOUSE_ENGINE_EVENT, while a present value is
            // kept as EngineEventDataObjectType.parse returns it, with no check that it names a
            // mouse event.
            val objectTypeNode = node.get("objectType")
            val objectType = objectTypeNode?.let {
                EngineEventDataObjectType.parse(it)
            } ?: EngineEventDataObjectType.MOUSE_ENGINE_EVENT
            val typeNode = node.get("type")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'type'")
            val type = EngineEventDataType.parse(typeNode)
            val buttonNode = node.get("button")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'button'")
            // Jackson's asInt, asDouble and asBoolean convert rather than check, so a key that is
            // present but of the wrong JSON type does not throw; for example "button": "x" yields
            // 0 and "ctrlKey": "yes" yields false.
            val button = buttonNode.asInt()
            val buttonsNode = node.get("buttons")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'buttons'")
            val buttons = buttonsNode.asInt()
            val clientXNode = node.get("clientX")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'clientX'")
            val clientX = clientXNode.asDouble()
            val clientYNode = node.get("clientY")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'clientY'")
            val clientY = clientYNode.asDouble()
            val ctrlKeyNode = node.get("ctrlKey")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'ctrlKey'")
            val ctrlKey = ctrlKeyNode.asBoolean()
            val mediaResourceNode = node.get("mediaResource")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'mediaResource'")
            // The key must be present, but a JSON null maps to a null mediaResource; any other
            // non-object value, such as a number, throws IOException instead of being passed on.
            val mediaResource = if (mediaResourceNode.isNull) {
                null
            } else {
                if (mediaResourceNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventMediaResourceData. Actual: " + mediaResourceNode)
                }
                EngineEventMediaResourceData.parse(mediaResourceNode)
            }
            val metaKeyNode = node.get("metaKey")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'metaKey'")
            val metaKey = metaKeyNode.asBoolean()
            val pageXNode = node.get("pageX")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'pageX'")
            val pageX = pageXNode.asDouble()
            val pageYNode = node.get("pageY")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'pageY'")
            val pageY = pageYNode.asDouble()
            val readerDocumentEventStateNode =
                node.get("readerDocumentEventState")
                    ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'readerDocumentEventState'")
            // The node is passed on as is, without an object check, so whatever shape
            // ReaderDocumentEventState.parse accepts is allowed here.
            val readerDocumentEventState = ReaderDocumentEventState.parse(readerDocumentEventStateNode)
            val relativeClientXNode = node.get("relativeClientX")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'relativeClientX'")
            val relativeClientX = relativeClientXNode.asDouble()
            val relativeClientYNode = node.get("relativeClientY")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'relativeClientY'")
            val relativeClientY = relativeClientYNode.asDouble()
            val relativeScreenXNode = node.get("relativeScreenX")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'relativeScreenX'")
            val relativeScreenX = relativeScreenXNode.asDouble()
            val relativeScreenYNode = node.get("relativeScreenY")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'relativeScreenY'")
            val relativeScreenY = relativeScreenYNode.asDouble()
            val screenXNode = node.get("screenX")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'screenX'")
            val screenX = screenXNode.asDouble()
            val screenYNode = node.get("screenY")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'screenY'")
            val screenY = screenYNode.asDouble()
            val targetNode = node.get("target")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'target'")
            // Same present-but-null rule as mediaResource; a non-null target must be a JSON object
            // before its objectType is inspected below.
            val target = if (targetNode.isNull) {
                null
            } else {
                if (targetNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing EngineEventTargetData. Actual: " + targetNode)
                }
                // target is polymorphic, and its own objectType picks the parser:
                // ENGINE_EVENT_TARGET (or none) for the base type, SYNC_MEDIA_SEGMENT_TARGET for the
                // subtype. Any other value throws IOException.
                when (val targetObjectType = targetNode.get("objectType")?.asText() ?: "ENGINE_EVENT_TARGET") {
                    "ENGINE_EVENT_TARGET" ->
                        EngineEventTargetData.parse(targetNode)

                    "SYNC_MEDIA_SEGMENT_TARGET" ->
                        SyncMediaSegmentTargetData.parse(targetNode)

                    else -> throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetData: '" + targetObjectType + "'")
                }
            }
            val userGeneratedNode = node.get("userGenerated")
                ?: throw IOException("JsonParser: Property missing when parsing MouseEngineEventData: 'userGenerated'")
            val userGenerated = userGeneratedNode.asBoolean()
            // Arguments follow the constructor's parameter order; since many of them are Doubles,
            // a swap among the coordinate values would still compile, so keep this list aligned
            // with the constructor when either changes.
            return MouseEngineEventData(
                objectType,
                type,
                button,
                buttons,
                clientX,
                clientY,
                ctrlKey,
                mediaResource,
                metaKey,
                pageX,
                pageY,
                readerDocumentEventState,
                relativeClientX,
                relativeClientY,
                relativeScreenX,
                relativeScreenY,
                screenX,
                screenY,
                target,
                userGenerated
            )
        }
    }
}
