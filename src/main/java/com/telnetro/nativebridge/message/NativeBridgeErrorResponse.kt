/*
 * Error reply sent across the native bridge, where an error type and a message are required and a
 * namespace and a stack are optional. serialize writes the inherited type field first and then
 * these fields. parse reads the same field names back from a JSON object and rejects a reply that
 * lacks errorType or message.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

internal class NativeBridgeErrorResponse(
    val errorType: String,
    val message: String,
    val namespace: String? = null,
    val stack: String? = null,
) :
    NativeBridgeMessage("INativeBridgeErrorResponse") {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
        generator.writeFieldName("errorType")
        generator.writeString(errorType)
        generator.writeFieldName("message")
        generator.writeString(message)
        // A null optional field is left out entirely rather than written as JSON null, and parse
        // then reads the missing key back as null.
        if (namespace != null) {
            generator.writeFieldName("namespace")
            generator.writeString(namespace)
        }
        if (stack != null) {
            generator.writeFieldName("stack")
            generator.writeString(stack)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): NativeBridgeErrorResponse {
            var errorType: String? = null
            var message: String? = null
            var namespace: String? = null
            var stack: String? = null

            // Only a missing key raises here. A present node is read with asText, so a JSON number
            // such as 404 becomes "404", and an explicit JSON null counts as present and becomes
            // the text "null".
            val errorTypeNode = node["errorType"]
            if (errorTypeNode != null) {
                errorType = errorTypeNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing NativeBridgeErrorResponse: 'errorType'")
            }

            val messageNode = node["message"]
            if (messageNode != null) {
                message = messageNode.asText()
            } else {
                throw IOException("JsonParser: Property missing when parsing NativeBridgeErrorResponse: 'message'")
            }

            val namespaceNode = node["namespace"]
            if (namespaceNode != null) {
                namespace = namespaceNode.asText()
            }

            val stackNode = node["stack"]
            if (stackNode != null) {
                stack = stackNode.asText()
            }

            return NativeBridgeErrorResponse(errorType, message, namespace, stack)
        }
    }
}
