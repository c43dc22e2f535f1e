/*
 * Holds the reflow options, including the nested plugin options, and converts them to and from
 * JSON with Jackson. parse hands the plugins object to EpubReflowPluginOptions.parse and reads two
 * margin flags that default to true. serialize writes the same three fields back into an object
 * the caller has already opened.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public data class EpubReflowOptions(
    public val plugins: EpubReflowPluginOptions = EpubReflowPluginOptions(),
    public val removeBottomMarginsOnFragmentedElements: Boolean = true,
    public val removeTopMarginsOnFragmentedElements: Boolean = true
) {
    public companion object {
        public fun parse(node: ObjectNode): EpubReflowOptions {
            val pluginsNode = node.get("plugins");
            val plugins: EpubReflowPluginOptions = if (pluginsNode == null) {
                EpubReflowPluginOptions();
            } else {
                // Any present value that is not an object, JSON null included, is rejected with
                // IOException instead of falling back to the default plugin options.
                if (pluginsNode !is ObjectNode) {
                    throw IOException("JsonParser: Expected an object when parsing EpubReflowPluginOptions. Actual: $pluginsNode");
                }
                EpubReflowPluginOptions.parse(pluginsNode);
            }

            val removeBottomMarginsOnFragmentedElementsNode = node.get("removeBottomMarginsOnFragmentedElements")
            // As with the top margin flag below, only an absent field falls back to true.
            val removeBottomMarginsOnFragmentedElements: Boolean = removeBottomMarginsOnFragmentedElementsNode?.asBoolean() ?: true

            val removeTopMarginsOnFragmentedElementsNode = node.get("removeTopMarginsOnFragmentedElements")
            val removeTopMarginsOnFragmentedElements: Boolean = removeTopMarginsOnFragmentedElementsNode?.asBoolean() ?: true

            return EpubReflowOptions(plugins, removeBottomMarginsOnFragmentedElements, removeTopMarginsOnFragmentedElements);
        }
    }

    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("plugins");
        // The plugin options write only their fields, so this method supplies the braces of the
        // nested object.
        generator.writeStartObject();
        this.plugins.serialize(generator);
        generator.writeEndObject();

        generator.writeFieldName("removeBottomMarginsOnFragmentedElements");
        generator.writeBoolean(this.removeBottomMarginsOnFragmentedElements);

        generator.writeFieldName("removeTopMarginsOnFragmentedElements");
        generator.writeBoolean(this.removeTopMarginsOnFragmentedElements);
    }
}
