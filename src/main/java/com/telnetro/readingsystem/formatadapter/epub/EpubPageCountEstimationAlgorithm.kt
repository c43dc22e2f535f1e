/*
 * Models the choice of page count estimation method as a sealed hierarchy in which each variant
 * carries its type tag. Each variant's serialize first calls the base method to write the "type"
 * field and then adds its own fields, all inside an object the caller has already opened.
 * Character carries nested options, while FileSize has none.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

public sealed class EpubPageCountEstimationAlgorithm(public val type: EpubPageCountEstimationAlgorithmType) {
    public data class Character(public val options: EpubCharacterPageCountEstimationOptions = EpubCharacterPageCountEstimationOptions()): EpubPageCountEstimationAlgorithm(EpubPageCountEstimationAlgorithmType.CHARACTERS) {
        public companion object {
            public fun parse(node: ObjectNode): Character {
                val optionsNode = node.get("options")
                // A missing options field yields default options. An explicit JSON null is not an
                // ObjectNode, so it throws rather than falling back.
                val options: EpubCharacterPageCountEstimationOptions = if (optionsNode == null) {
                    EpubCharacterPageCountEstimationOptions();
                } else {
                    if (optionsNode !is ObjectNode) {
                        throw IOException("JsonParser: Expected an object when parsing EpubCharacterPageCountEstimationOptions. Actual: $optionsNode");
                    }
                    EpubCharacterPageCountEstimationOptions.parse(optionsNode);
                }

                return Character(options);
            }
        }

        public override fun serialize(generator: JsonGenerator) {
            super.serialize(generator);
            generator.writeFieldName("options");
            // The nested options write only their fields, so the object braces are opened and
            // closed here.
            generator.writeStartObject();
            this.options.serialize(generator);
            generator.writeEndObject();
        }
    }

    public data object FileSize: EpubPageCountEstimationAlgorithm(EpubPageCountEstimationAlgorithmType.FILE_SIZE) {
        /**
         * FileSize is a single shared instance with no fields, so the node is ignored and that
         * instance is returned.
         */
        public fun parse(node: ObjectNode): FileSize {
            return this;
        }

        public override fun serialize(generator: JsonGenerator) {
            super.serialize(generator);
        }
    }

    public open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("type");
        this.type.serialize(generator);
    }
}
