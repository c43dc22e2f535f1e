/*
 * Holds the media overlay styling options and converts them to and from JSON with Jackson. parse
 * reads each field from an already parsed ObjectNode and falls back to the constructor defaults
 * when a field is absent. serialize writes the same four field names back. serialize writes only
 * field name and value pairs, so the caller must open and close the enclosing JSON object around
 * it. Null values are written as explicit JSON nulls, which parse reads back as null.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class EpubMediaOverlayOptions(
    public val activeElementAncestorClass: String? = null,
    public val activeElementStylesOverride: Map<String, String>? = null,
    public val fallbackActiveElementClass: String = "-epub-media-overlay-active",
    public val fallbackPlaybackActiveClass: String = "-epub-media-overlay-playing"
) {
    public companion object {
        /**
         * Fields not named here are ignored. Only the styles override is type-checked, and a
         * non-object value there aborts the whole parse with IOException.
         */
        public fun parse(node: ObjectNode): EpubMediaOverlayOptions {
            val activeElementAncestorClassNode = node.get("activeElementAncestorClass")
            // A missing field and an explicit JSON null both give null, so the two cases can no
            // longer be told apart after parsing.
            val activeElementAncestorClass: String? = if (activeElementAncestorClassNode == null || activeElementAncestorClassNode.isNull) null else activeElementAncestorClassNode.asText();

            var activeElementStylesOverride: Map<String, String>? = null;
            val activeElementStylesOverrideNode = node.get("activeElementStylesOverride");
            if (activeElementStylesOverrideNode != null && !activeElementStylesOverrideNode.isNull) {
                if (activeElementStylesOverrideNode is ObjectNode) {
                    // LinkedHashMap keeps the entries in JSON field order, and serialize later
                    // writes them back in that same order. Each value goes through asText, so a
                    // numeric value such as 1 is stored as the string "1".
                    val map = LinkedHashMap<String, String>();
                    val iter = activeElementStylesOverrideNode.fields()
                    while (iter.hasNext()) {
                        val entry = iter.next();
                        map[entry.key] = entry.value.asText();
                    }
                    activeElementStylesOverride = map;
                } else {
                    throw IOException("JsonParser: Expected an object when parsing activeElementStylesOverrideNode. Actual: $activeElementStylesOverrideNode")
                }
            }

            val fallbackActiveElementClassNode = node.get("fallbackActiveElementClass");
            // Only an absent field falls back to the default; any node that is present, whatever
            // its JSON type, is converted with asText.
            val fallbackActiveElementClass: String = fallbackActiveElementClassNode?.asText() ?: "-epub-media-overlay-active";

            val fallbackPlaybackActiveClassNode = node.get("fallbackPlaybackActiveClass");
            val fallbackPlaybackActiveClass: String = fallbackPlaybackActiveClassNode?.asText() ?: "-epub-media-overlay-playing";

            return EpubMediaOverlayOptions(activeElementAncestorClass, activeElementStylesOverride, fallbackActiveElementClass, fallbackPlaybackActiveClass);
        }
    }

    /**
     * All four fields are written on every call, in a fixed order, and null properties are written
     * as JSON null rather than skipped.
     */
    public fun serialize(generator: JsonGenerator) {
        if (this.activeElementAncestorClass != null) {
            generator.writeFieldName("activeElementAncestorClass");
            generator.writeString(this.activeElementAncestorClass);
        } else {
            generator.writeNullField("activeElementAncestorClass")
        }

        val activeElementStylesOverrideValue = this.activeElementStylesOverride;
        if (activeElementStylesOverrideValue != null) {
            generator.writeFieldName("activeElementStylesOverride")
            generator.writeStartObject();
            activeElementStylesOverrideValue.forEach {
                generator.writeFieldName(it.key);
                generator.writeString(it.value);
            }
            generator.writeEndObject();
        } else {
            generator.writeNullField("activeElementStylesOverride");
        }

        generator.writeFieldName("fallbackActiveElementClass")
        generator.writeString(fallbackActiveElementClass)

        generator.writeFieldName("fallbackPlaybackActiveClass")
        generator.writeString(fallbackPlaybackActiveClass)
    }
}
