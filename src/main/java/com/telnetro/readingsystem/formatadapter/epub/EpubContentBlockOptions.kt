package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

data class EpubContentBlockOptions(
    /**
     * A list of attribute names for HTML elements that trigger generation of content blocks. Defaults to `null`.
     */
    val attributeNamesThatCreateContentBlocks: List<String>? = null,
    /**
     * Instructs the publication to be parsed and content blocks to be generated without applying default attribute filtering.
     * Defaults to `false`.
     */
    val disableDefaultAttributeFiltering: Boolean = false,
    /**
     * Whether EPUB MathML content should generate content blocks. Defaults to `false`.
     */
    val includeMathMlContentBlocks: Boolean = false,
    /**
     * Whether EPUB `<pre>` content should generate content blocks. Defaults to `false`.
     */
    val includePreContentBlocks: Boolean = false
) {

    /**
     * Writes only the fields, so the caller must open and close the enclosing JSON object. A null
     * list is written as an explicit JSON null rather than left out.
     */
    fun serialize(generator: JsonGenerator) {
        generator.apply {
            if (attributeNamesThatCreateContentBlocks != null) {
                writeFieldName("attributeNamesThatCreateContentBlocks")
                writeStartArray()
                for (str in attributeNamesThatCreateContentBlocks) {
                    writeString(str)
                }
                writeEndArray()
            } else {
                writeNullField("attributeNamesThatCreateContentBlocks")
            }
            writeFieldName("disableDefaultAttributeFiltering")
            writeBoolean(disableDefaultAttributeFiltering)
            writeFieldName("includeMathMlContentBlocks")
            writeBoolean(includeMathMlContentBlocks)
            writeFieldName("includePreContentBlocks")
            writeBoolean(includePreContentBlocks)
        }
    }

    companion object {

        /**
         * A missing field and an explicit JSON null both give a null list. Each element is read
         * with asText, so non-string entries become their text form.
         */
        fun parse(node: ObjectNode): EpubContentBlockOptions {
            val attributeNamesThatCreateContentBlocks = node.get("attributeNamesThatCreateContentBlocks")
                ?.takeUnless { it.isNull }
                ?.map { it.asText() }
            // False is used only when the field is absent. A present value is coerced by asBoolean
            // rather than falling back to the default.
            val disableDefaultAttributeFiltering =
                node.get("disableDefaultAttributeFiltering")?.asBoolean() ?: false
            val includeMathMlContentBlocks = node.get("includeMathMlContentBlocks")?.asBoolean() ?: false
            val includePreContentBlocks = node.get("includePreContentBlocks")?.asBoolean() ?: false
            return EpubContentBlockOptions(
                attributeNamesThatCreateContentBlocks, disableDefaultAttributeFiltering,
                includeMathMlContentBlocks, includePreContentBlocks
            )
        }
    }

}
