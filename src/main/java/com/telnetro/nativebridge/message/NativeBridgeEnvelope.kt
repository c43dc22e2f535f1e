/*
 * Converts bridge JSON into NativeBridgeEnvelope objects and back. Parsing reads the envelope
 * fields and then builds the inner message. The two fixed kinds use their own message classes.
 * Every other kind is found by the data object's type text in a table, which is built lazily on
 * the first parse and shared by every later one. The message is then built through its companion's
 * parse, or else through BridgeFields' constructor-driven reader. Serializing writes the envelope
 * fields inside an object that the caller opens.
 */
package com.telnetro.nativebridge.message

import app.bridge2.MessageSerializer
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerIncomingNotification
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerIncomingNotification
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingNotification
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderIncomingResponse
import com.telnetro.nativebridge.message.search.SearchIncomingNotification
import com.telnetro.nativebridge.message.search.SearchIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.tts.TtsIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import java.io.IOException
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObjectInstance

/**
 * One message crossing the bridge: its kind, the id that pairs a request with its response, the
 * channel it belongs to and the message itself.
 */
internal class NativeBridgeEnvelope(
    val type: NativeEnvelopeType,
    val id: Int,
    val data: NativeBridgeMessage,
    val channelId: NativeBridgeChannelId? = null,
) {
    /** Writes the fields only; the caller opens and closes the enclosing object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // The fields are written in the order type, id, channelId, then data. channelId is left
        // out entirely when it is null, rather than being written as null.
        generator.writeFieldName("type")
        type.serialize(generator)
        generator.writeNumberField("id", id)
        if (channelId != null) {
            generator.writeFieldName("channelId")
            channelId.serialize(generator)
        }
        // The message's serialize writes only its own fields. The braces of the nested data object
        // are therefore opened and closed here.
        generator.writeFieldName("data")
        generator.writeStartObject()
        data.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        /**
         * Incoming message types, keyed by their type text: "I" + channel + message + kind, e.g.
         * IViewModelStateDataChangedNotification for ViewIncomingNotification.ModelStateDataChanged.
         */
        private val incomingTypes: Map<String, KClass<out NativeBridgeMessage>> by lazy {
            // Each root is a sealed class whose simple name contains "Incoming". Its direct sealed
            // subclasses become the entries of the table.
            listOf(
                ViewIncomingNotification::class, ViewIncomingResponse::class,
                AnnotationLayerIncomingNotification::class, SyncMediaIncomingNotification::class,
                SyncMediaIncomingResponse::class, TtsIncomingNotification::class,
                ReaderPublicationIncomingNotification::class, ReaderPublicationIncomingResponse::class,
                ReaderPublicationIncomingRequest::class, SearchIncomingNotification::class,
                SearchIncomingResponse::class, NativeAudioPlayerIncomingNotification::class,
                ReadingSystemEngineIncomingResponse::class, ResourceProviderIncomingResponse::class,
                ContentPositionTimelineIncomingResponse::class, RandomAccessDataSourceIncomingRequest::class,
            ).flatMap { root ->
                val (channel, kind) = root.simpleName!!.split("Incoming")
                // For example, ViewIncomingNotification splits into "View" and "Notification". Its
                // subclass ModelStateDataChanged then gives the key
                // "IViewModelStateDataChangedNotification". ConsoleNotification has no such root,
                // so it is added under its own key.
                root.sealedSubclasses.map { "I$channel${it.simpleName}$kind" to it }
            }.toMap() + ("IConsoleNotification" to ConsoleNotification::class)
        }

        /**
         * Any failure here throws. MessageJavascriptInterface catches it, logs it and drops the
         * message.
         */
        @Throws(IOException::class)
        fun parse(json: String): NativeBridgeEnvelope {
            // Input that is a JSON array, number or string parses, but it is not an ObjectNode, so
            // it is rejected here.
            val node = MessageSerializer.objectMapper.readTree(json) as? ObjectNode
                ?: throw IOException("JsonParser: Expected an object when parsing NativeBridgeEnvelope")
            // The type field is the only envelope field that must be present.
            val type = NativeEnvelopeType.parse(
                node["type"] ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeEnvelope: 'type'")
            )
            // A missing id becomes 0, and so does any value that Jackson cannot read as an int.
            val id = node["id"]?.asInt() ?: 0
            val channelId = node["channelId"]?.let { NativeBridgeChannelId.parse(it) }
            // A missing or non-object data field becomes an empty object. The message parsers
            // below then still get a node to read.
            val data = node["data"] as? ObjectNode ?: MessageSerializer.objectMapper.createObjectNode()
            // These two kinds map to one fixed class each, whatever type text their data carries.
            val message = when (type) {
                NativeEnvelopeType.BRIDGE_READY -> BridgeReadyNotification.parse(data)
                NativeEnvelopeType.RESPONSE_ERROR -> NativeBridgeErrorResponse.parse(data)
                else -> parseMessage(data)
            }
            return NativeBridgeEnvelope(type, id, message, channelId)
        }

        /** A message type's own parse is used where it has one. */
        private fun parseMessage(node: ObjectNode): NativeBridgeMessage {
            // The base message parse is used only to read the type text that serves as the table
            // key.
            val typeName = NativeBridgeMessage.parse(node).type
            // An unknown type text fails the whole envelope rather than producing a generic
            // message.
            val kClass = incomingTypes[typeName]
                ?: throw IOException("JsonParser: Unexpected message type: '$typeName'")
            val companion = kClass.companionObjectInstance
            // This takes the first public one-argument method named parse found on the companion.
            val parse = companion?.javaClass?.methods?.firstOrNull { it.name == "parse" && it.parameterCount == 1 }
            // Classes without such a method are built field by field from their primary
            // constructor.
            return if (parse != null) parse.invoke(companion, node) as NativeBridgeMessage else BridgeFields.parse(kClass, node)
        }
    }
}
