/*
 * Converts a keyboard event to and from JSON with Jackson, as a reader-view engine event.
 * serialize writes only field/value pairs after the superclass's own fields, so the caller must
 * already have opened the enclosing JSON object. parse is its inverse: it reads every property
 * from an ObjectNode and throws IOException when one is absent. Only objectType may be absent, and
 * it then falls back to KEYBOARD_ENGINE_EVENT. A nullable target is written as an explicit JSON
 * null so that parse, which demands the key, can read back what serialize produced.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * The objectType default lets callers omit it, but parse always passes it positionally, so the
 * parameter order here must match the argument order of the constructor call at the end of parse.
 */
public class KeyboardEngineEventData(
    internal override val objectType: EngineEventDataObjectType = EngineEventDataObjectType.KEYBOARD_ENGINE_EVENT,
    type: EngineEventDataType,
    public val code: String,
    public val isComposing: Boolean,
    public val key: String,
    public val keyCode: Int,
    public val location: Int,
    public val modifiers: KeyboardModifierStates,
    public val readerDocumentEventState: ReaderDocumentEventState,
    public val repeated: Boolean,
    public val target: EngineEventTargetData?,
    public val userGenerated: Boolean,
) : ReaderViewEngineEventData(objectType, type) {

    @Throws(IOException::class)
    public override fun serialize(generator: JsonGenerator) {
        // The superclass fields come first, so they lead the object ahead of the keyboard-specific
        // fields.
        super.serialize(generator)

        generator.writeFieldName("code")
        generator.writeString(code)

        generator.writeFieldName("isComposing")
        generator.writeBoolean(isComposing)

        generator.writeFieldName("key")
        generator.writeString(key)

        generator.writeFieldName("keyCode")
        generator.writeNumber(keyCode)

        generator.writeFieldName("location")
        generator.writeNumber(location)

        generator.writeFieldName("modifiers")
        // KeyboardModifierStates.serialize writes bare fields with no braces, so this method opens
        // and closes the nested object around it.
        generator.writeStartObject()
        modifiers.serialize(generator)
        generator.writeEndObject()

        generator.writeFieldName("readerDocumentEventState")
        // Unlike modifiers and target, no start/end object is written here, so the value of this
        // field comes entirely from that serializer's own output.
        readerDocumentEventState.serialize(generator)

        generator.writeFieldName("repeated")
        generator.writeBoolean(repeated)

        // Writing an explicit null instead of skipping the key matters because parse throws when
        // "target" is absent but accepts a JSON null.
        if (target != null) {
            generator.writeFieldName("target")
            generator.writeStartObject()
            target.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("target")
        }

        generator.writeFieldName("userGenerated")
        generator.writeBoolean(userGenerated)
    }

    public companion object {
        @Throws(IOException::class)
        public fun parse(node: ObjectNode): KeyboardEngineEventData {
            // A missing objectType is treated as this class's own kind rather than as an error.
            val objectType = if (node.get("objectType") == null) {
                EngineEventDataObjectType.KEYBOARD_ENGINE_EVENT
            } else {
                EngineEventDataObjectType.parse(node.get("objectType"))
            }
            val type = if (node.get("type") != null) {
                EngineEventDataType.parse(node.get("type"))
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'type'")
            }
            // Jackson's asText converts instead of rejecting, so a numeric 42 arrives as "42"
            // rather than failing.
            val code = if (node.get("code") != null) {
                val codeNode = node.get("code")
                codeNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'code'")
            }
            val composing = if (node.get("isComposing") != null) {
                val composingNode = node.get("isComposing")
                composingNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'isComposing'")
            }
            val key = if (node.get("key") != null) {
                val keyNode = node.get("key")
                keyNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'key'")
            }
            // asInt also converts: numeric text such as "65" gives 65, and a value that cannot be
            // read as a number gives 0 rather than an error.
            val keyCode = if (node.get("keyCode") != null) {
                val keyCodeNode = node.get("keyCode")
                keyCodeNode.asInt()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'keyCode'")
            }
            val location = if (node.get("location") != null) {
                val locationNode = node.get("location")
                locationNode.asInt()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'location'")
            }
            val modifiers = if (node.get("modifiers") != null) {
                // The safe cast means a string or array here raises an IOException naming the
                // actual value instead of a ClassCastException.
                val modifiersNode = node.get("modifiers") as? ObjectNode
                    ?: throw IOException("JsonParser: Expected an object when parsing KeyboardModifierStates. Actual: ${node.get("modifiers")}")
                KeyboardModifierStates.parse(modifiersNode)
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'modifiers'")
            }
            val readerDocumentEventState = if (node.get("readerDocumentEventState") != null) {
                ReaderDocumentEventState.parse(node.get("readerDocumentEventState"))
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'readerDocumentEventState'")
            }
            val repeated = if (node.get("repeated") != null) {
                val repeatedNode = node.get("repeated")
                repeatedNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'repeated'")
            }
            // Three cases apply: a missing key throws, a JSON null yields null, and anything else
            // must be an object that is then dispatched on its own objectType.
            val target = if (node.get("target") != null) {
                if (node.get("target").isNull) {
                    null
                } else {
                    val targetNode = node.get("target") as? ObjectNode
                        ?: throw IOException("JsonParser: Expected an object when parsing EngineEventTargetData. Actual: ${node.get("target")}")
                    // A target without objectType counts as a plain engine target; for example
                    // {"objectType":"SYNC_MEDIA_SEGMENT_TARGET"} goes to
                    // SyncMediaSegmentTargetData.parse instead.
                    when (targetNode.get("objectType")?.asText() ?: "ENGINE_EVENT_TARGET") {
                        "ENGINE_EVENT_TARGET" -> {
                            EngineEventTargetData.parse(targetNode)
                        }
                        "SYNC_MEDIA_SEGMENT_TARGET" -> {
                            SyncMediaSegmentTargetData.parse(targetNode)
                        }
                        else -> {
                            // This branch is reached only when objectType is present, because a
                            // missing tag was replaced by the default above, so the get here is
                            // not null.
                            throw IOException("JsonParser: Unknown subtype value when parsing EngineEventTargetData: '${targetNode.get("objectType").asText()}'")
                        }
                    }
                }
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'target'")
            }
            val userGenerated = if (node.get("userGenerated") != null) {
                val userGeneratedNode = node.get("userGenerated")
                userGeneratedNode.asBoolean()
            } else {
                throw IOException("JsonParser: Property missing when parsing KeyboardEngineEventData: 'userGenerated'")
            }
            // Arguments are positional, so the local named composing fills isComposing, and the
            // order must track the constructor.
            return KeyboardEngineEventData(objectType, type, code, composing, key, keyCode, location, modifiers, readerDocumentEventState, repeated, target, userGenerated)
        }
    }
}
