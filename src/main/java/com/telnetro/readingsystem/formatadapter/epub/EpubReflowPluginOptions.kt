/*
 * Converts reflow plugin settings between this data class and Jackson JSON, with `serialize`
 * writing the fields into an object the caller has already opened and `parse` rebuilding an
 * instance from an `ObjectNode`. Each nested option object is handed to its own type's `serialize`
 * or `parse`. The methods differ in how they treat an absent option. For `customForcedPageBreak`,
 * `floatingOrphanPenalizer` and `orphanTextPattern`, `serialize` writes an explicit JSON null and
 * `parse` accepts it. Every other absent option is left out of the output, and `parse` rejects a
 * JSON null for it.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

/**
 * Holds one flag and ten nullable sub-option objects; a null sub-option means that option is not
 * configured, and `cssForcedPageBreak` defaults to true both here and in `parse`.
 */
data class EpubReflowPluginOptions(
    val cssForcedPageBreak: Boolean = true,
    val customCssValuePenalizer: CustomCssValuePenalizerOptions? = null,
    val customElementPenalizer: CustomElementPenalizerOptions? = null,
    val customForcedPageBreak: CustomForcedPageBreakOptions? = null,
    val floatingOrphanPenalizer: FloatingOrphanPenalizerOptions? = null,
    val fragmentableElements: FragmentableElementsOptions? = null,
    val listBreak: ListBreakOptions? = null,
    val mediaShrink: MediaShrinkReflowPluginOptions? = null,
    val orphanTextPattern: OrphanTextPatternOptions? = null,
    val unforcedTextBreak: UnforcedTextBreakOptions? = null,
    val verticalWhitespacePenalizer: VerticalWhitespacePenalizerOptions? = null,
) {

    /**
     * Writes bare field entries, so the caller must call writeStartObject before this and
     * writeEndObject after it, or the generator receives field names outside an object and fails.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        // Written on every call, even when it holds the default true, so the output always states
        // the flag.
        generator.writeFieldName("cssForcedPageBreak")
        generator.writeBoolean(cssForcedPageBreak)

        // A non-null option becomes a named object whose braces are written here around whatever
        // the nested serialize emits; a null one produces no key at all.
        if (this.customCssValuePenalizer != null) {
            generator.writeFieldName("customCssValuePenalizer")
            generator.writeStartObject()
            this.customCssValuePenalizer.serialize(generator)
            generator.writeEndObject()
        }

        if (this.customElementPenalizer != null) {
            generator.writeFieldName("customElementPenalizer")
            generator.writeStartObject()
            this.customElementPenalizer.serialize(generator)
            generator.writeEndObject()
        }

        if (this.customForcedPageBreak != null) {
            generator.writeFieldName("customForcedPageBreak")
            generator.writeStartObject()
            this.customForcedPageBreak.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("customForcedPageBreak")
        }

        if (this.floatingOrphanPenalizer != null) {
            generator.writeFieldName("floatingOrphanPenalizer")
            generator.writeStartObject()
            this.floatingOrphanPenalizer.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("floatingOrphanPenalizer")
        }

        // Back to the omit-when-null form, which `parse` pairs with its key-absent check.
        if (this.fragmentableElements != null) {
            generator.writeFieldName("fragmentableElements")
            generator.writeStartObject()
            this.fragmentableElements.serialize(generator)
            generator.writeEndObject()
        }

        if (this.listBreak != null) {
            generator.writeFieldName("listBreak")
            generator.writeStartObject()
            this.listBreak.serialize(generator)
            generator.writeEndObject()
        }

        if (this.mediaShrink != null) {
            generator.writeFieldName("mediaShrink")
            generator.writeStartObject()
            this.mediaShrink.serialize(generator)
            generator.writeEndObject()
        }

        if (this.orphanTextPattern != null) {
            generator.writeFieldName("orphanTextPattern")
            generator.writeStartObject()
            this.orphanTextPattern.serialize(generator)
            generator.writeEndObject()
        } else {
            generator.writeNullField("orphanTextPattern")
        }

        if (this.unforcedTextBreak != null) {
            generator.writeFieldName("unforcedTextBreak")
            generator.writeStartObject()
            this.unforcedTextBreak.serialize(generator)
            generator.writeEndObject()
        }

        if (this.verticalWhitespacePenalizer != null) {
            generator.writeFieldName("verticalWhitespacePenalizer")
            generator.writeStartObject()
            this.verticalWhitespacePenalizer.serialize(generator)
            generator.writeEndObject()
        }
    }

    companion object {

        /**
         * Reads only the eleven known keys, so unknown keys are ignored. An option that is present
         * but is not a JSON object throws IOException naming the expected type, for example
         * {"listBreak": 5}.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): EpubReflowPluginOptions {
            val cssForcedPageBreak = run {
                val nodeValue = node["cssForcedPageBreak"]
                // The true default applies only when the key is missing, because asBoolean never
                // returns null; a present value that is not a boolean is coerced by Jackson and
                // does not fall back to true.
                nodeValue?.asBoolean() ?: true
            }

            val customCssValuePenalizer = run {
                val nodeValue = node["customCssValuePenalizer"]
                // Only a missing key yields null here. A JSON null arrives as a non-null node that
                // is not an ObjectNode, so {"customCssValuePenalizer": null} takes the else branch
                // and throws.
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        CustomCssValuePenalizerOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing CustomCssValuePenalizerOptions. Actual: $nodeValue")
                    }
                }
            }

            val customElementPenalizer = run {
                val nodeValue = node["customElementPenalizer"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        CustomElementPenalizerOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing CustomElementPenalizerOptions. Actual: $nodeValue")
                    }
                }
            }

            val customForcedPageBreak = run nullableBlock@{
                val nodeValue = node["customForcedPageBreak"]
                // isNull is checked first so that an explicit JSON null, as `serialize` writes for
                // this field, parses to null instead of throwing.
                if (nodeValue == null || nodeValue.isNull) {
                    return@nullableBlock null
                }

                when {
                    nodeValue is ObjectNode -> {
                        CustomForcedPageBreakOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing CustomForcedPageBreakOptions. Actual: $nodeValue")
                    }
                }
            }

            val floatingOrphanPenalizer = run nullableBlock@{
                val nodeValue = node["floatingOrphanPenalizer"]
                if (nodeValue == null || nodeValue.isNull) {
                    return@nullableBlock null
                }

                when {
                    nodeValue is ObjectNode -> {
                        FloatingOrphanPenalizerOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing FloatingOrphanPenalizerOptions. Actual: $nodeValue")
                    }
                }
            }

            val fragmentableElements = run {
                val nodeValue = node["fragmentableElements"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        FragmentableElementsOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing FragmentableElementsOptions. Actual: $nodeValue")
                    }
                }
            }

            val listBreak = run {
                val nodeValue = node["listBreak"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        ListBreakOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing ListBreakOptions. Actual: $nodeValue")
                    }
                }
            }

            val mediaShrink = run {
                val nodeValue = node["mediaShrink"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        MediaShrinkReflowPluginOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing MediaShrinkReflowPluginOptions. Actual: $nodeValue")
                    }
                }
            }

            val orphanTextPattern = run nullableBlock@{
                val nodeValue = node["orphanTextPattern"]
                if (nodeValue == null || nodeValue.isNull) {
                    return@nullableBlock null
                }

                when {
                    nodeValue is ObjectNode -> {
                        OrphanTextPatternOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing OrphanTextPatternOptions. Actual: $nodeValue")
                    }
                }
            }

            val unforcedTextBreak = run {
                val nodeValue = node["unforcedTextBreak"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        UnforcedTextBreakOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing UnforcedTextBreakOptions. Actual: $nodeValue")
                    }
                }
            }

            val verticalWhitespacePenalizer = run {
                val nodeValue = node["verticalWhitespacePenalizer"]
                when {
                    nodeValue == null -> {
                        null
                    }
                    nodeValue is ObjectNode -> {
                        VerticalWhitespacePenalizerOptions.parse(nodeValue)
                    }
                    else -> {
                        throw IOException("JsonParser: Expected an object when parsing VerticalWhitespacePenalizerOptions. Actual: $nodeValue")
                    }
                }
            }

            // Arguments are positional and must stay in the constructor's declaration order.
            return EpubReflowPluginOptions(
                cssForcedPageBreak,
                customCssValuePenalizer,
                customElementPenalizer,
                customForcedPageBreak,
                floatingOrphanPenalizer,
                fragmentableElements,
                listBreak,
                mediaShrink,
                orphanTextPattern,
                unforcedTextBreak,
                verticalWhitespacePenalizer
            )
        }
    }
}
