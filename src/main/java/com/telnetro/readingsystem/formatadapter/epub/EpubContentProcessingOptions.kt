package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

data class EpubContentProcessingOptions(
    /** Strategy to use for handling horizontal overflow in mathml. Defaults to "scroll" */
    val horizontalOverflowMathMLStrategy: EpubContentOverflowStrategy =
        EpubContentOverflowStrategy.SCROLL,
    /** Defines the minimum font size allowed when applying mitigation rules for tables and MathML. Defaults to `16`. */
    val horizontalOverflowMitigationMinFontSize: Double = 16.0,
    /** Strategy to use for handling horizontal overflow in tables. Defaults to "scroll" */
    val horizontalOverflowTableStrategy: EpubContentOverflowStrategy =
        EpubContentOverflowStrategy.SCROLL,
    /** Only for use with scripted ePUBs. If set to `true`, the client should not apply
     *             CSS rules to images not used in the publication. Defaults to `false`.  */
    val skipUnusedImagesInScriptedPublicationCss: Boolean = false,
    /** Strategy to use for handling vertical overflow. Defaults to "scroll" */
    val verticalOverflowMitigationStrategy: EpubContentOverflowStrategy =
        EpubContentOverflowStrategy.SCROLL
) {
    /**
     * Writes only the fields, and the caller supplies the enclosing object. Every field is always
     * written, so a round trip never depends on the defaults in parse.
     */
    fun serialize(generator: JsonGenerator) {
        generator.apply {
            writeFieldName("horizontalOverflowMathMLStrategy")
            horizontalOverflowMathMLStrategy.serialize(this)
            writeFieldName("horizontalOverflowMitigationMinFontSize")
            writeNumber(horizontalOverflowMitigationMinFontSize)
            writeFieldName("horizontalOverflowTableStrategy")
            horizontalOverflowTableStrategy.serialize(this)
            writeFieldName("skipUnusedImagesInScriptedPublicationCss")
            writeBoolean(skipUnusedImagesInScriptedPublicationCss)
            writeFieldName("verticalOverflowMitigationStrategy")
            verticalOverflowMitigationStrategy.serialize(this)
        }
    }

    companion object {
        fun parse(node: ObjectNode): EpubContentProcessingOptions {
            // SCROLL is used when the field is absent or when EpubContentOverflowStrategy.parse
            // returns null. An explicit JSON null in the input is still passed to parse.
            val horizontalOverflowMathMLStrategy =
                node.get("horizontalOverflowMathMLStrategy")
                    ?.let {
                        EpubContentOverflowStrategy.parse(it)
                    } ?: EpubContentOverflowStrategy.SCROLL
            // The 16.0 here must match the constructor default, so that an absent field and a
            // default-constructed instance agree. A present non-numeric value is coerced by
            // asDouble instead of falling back to 16.0.
            val horizontalOverflowMitigationMinFontSize =
                node.get("horizontalOverflowMitigationMinFontSize")
                    ?.asDouble() ?: 16.0
            val horizontalOverflowTableStrategy =
                node.get("horizontalOverflowTableStrategy")
                    ?.let {
                        EpubContentOverflowStrategy.parse(it)
                    } ?: EpubContentOverflowStrategy.SCROLL
            val skipUnusedImagesInScriptedPublicationCss =
                node.get("skipUnusedImagesInScriptedPublicationCss")
                    ?.asBoolean() ?: false
            val verticalOverflowMitigationStrategy =
                node.get("verticalOverflowMitigationStrategy")?.let {
                    EpubContentOverflowStrategy.parse(it)
                } ?: EpubContentOverflowStrategy.SCROLL

            // Arguments are positional, so their order must follow the constructor's parameter
            // order.
            return EpubContentProcessingOptions(
                horizontalOverflowMathMLStrategy,
                horizontalOverflowMitigationMinFontSize,
                horizontalOverflowTableStrategy, skipUnusedImagesInScriptedPublicationCss,
                verticalOverflowMitigationStrategy
            )
        }
    }
}
