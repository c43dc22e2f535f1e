/*
 * Holds a publication's copy settings and converts them to and from JSON. serialize writes the
 * three fields into an object the caller has already opened. parse reads them back from an
 * ObjectNode and fills in defaults for anything absent.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

data class ReaderPublicationClipboardOptions(
    val allowCopy: Boolean = true,
    val textToPrependOnCopy: String? = null,
    val textToAppendOnCopy: String? = null
) {
    /**
     * This writes fields only, with no start or end object, so the caller must wrap the call in
     * writeStartObject and writeEndObject. Null texts are written as explicit JSON nulls rather
     * than left out.
     */
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("allowCopy")
        generator.writeBoolean(allowCopy)
        if (textToPrependOnCopy != null) {
            generator.writeFieldName("textToPrependOnCopy")
            generator.writeString(textToPrependOnCopy)
        } else {
            generator.writeNullField("textToPrependOnCopy")
        }
        if (textToAppendOnCopy != null) {
            generator.writeFieldName("textToAppendOnCopy")
            generator.writeString(textToAppendOnCopy)
        } else {
            generator.writeNullField("textToAppendOnCopy")
        }
    }

    companion object {
        fun parse(node: ObjectNode): ReaderPublicationClipboardOptions {
            // A missing allowCopy falls back to true, the same as the constructor default. A
            // present value is converted by Jackson's asBoolean.
            val allowCopy = node.get("allowCopy")?.asBoolean() ?: true
            // A missing field and an explicit JSON null both give null, so output from serialize
            // parses back to the same values.
            val textToPrependOnCopy = node.get("textToPrependOnCopy")?.let { if (it.isNull) null else it.asText() }
            val textToAppendOnCopy = node.get("textToAppendOnCopy")?.let { if (it.isNull) null else it.asText() }
            return ReaderPublicationClipboardOptions(
                allowCopy = allowCopy,
                textToPrependOnCopy = textToPrependOnCopy,
                textToAppendOnCopy = textToAppendOnCopy
            )
        }
    }

}
