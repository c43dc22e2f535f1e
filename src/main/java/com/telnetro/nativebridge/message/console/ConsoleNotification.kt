/*
 * Carries a console log entry across the native bridge as JSON and passes the name
 * "IConsoleNotification" to the base message. serialize writes the base fields, then logType and
 * message, then stack and url only when they are set. parse reverses this: logType and message are
 * required and throw IOException when absent, and stack and url are optional.
 */
package com.telnetro.nativebridge.message.console

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * ConsoleNotification message used for notifying errors and console messages.
 */
internal class ConsoleNotification(val logType: ConsoleNotificationLogType, val message: String, val stack: String? = null, val url: String? = null) : NativeBridgeMessage("IConsoleNotification") {
    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        // Calling super first keeps the base message fields ahead of this message's own fields.
        super.serialize(generator)

        generator.writeFieldName("logType")
        logType.serialize(generator)

        generator.writeFieldName("message")
        generator.writeString(message)

        // An unset stack is left out rather than written as null, so parse sees it as absent and
        // rebuilds null.
        if (stack != null) {
            generator.writeFieldName("stack")
            generator.writeString(stack)
        }

        if (url != null) {
            generator.writeFieldName("url")
            generator.writeString(url)
        }
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): ConsoleNotification {
            /* Parse logType */
            val logTypeProperty = node.get("logType")
            if (logTypeProperty == null) {
                throw IOException("JsonParser: Property missing when parsing ConsoleNotification: 'logType'")
            }
            val logType = ConsoleNotificationLogType.parse(logTypeProperty)

            /* Parse message */
            val messageProperty = node.get("message")
            if (messageProperty == null) {
                throw IOException("JsonParser: Property missing when parsing ConsoleNotification: 'message'")
            }
            // asText turns non-text nodes into text, so a number 42 becomes "42" instead of being
            // rejected.
            val message = messageProperty.asText()

            /* Parse stack */
            val stackProperty = node.get("stack")
            // An explicit JSON null comes back as a NullNode, whose asText is the string "null",
            // not Kotlin null; url below behaves the same way.
            val stack = stackProperty?.asText()

            /* Parse url */
            val urlProperty = node.get("url")
            val url = urlProperty?.asText()

            return ConsoleNotification(logType, message, stack, url)
        }
    }
}
