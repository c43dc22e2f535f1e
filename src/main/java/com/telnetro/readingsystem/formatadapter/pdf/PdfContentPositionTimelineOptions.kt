package com.telnetro.readingsystem.formatadapter.pdf

import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * The options used for creating a PDF content position timeline.
 *
 * The available options depend on the unit set for the timeline. If the units is `DOCUMENTS` the options correspond
 * to [PdfContentPositionTimelineOptions.Documents]. If the unit is `PAGES` the options correspond to
 * [PdfContentPositionTimelineOptions.Pages].
 */
public sealed class PdfContentPositionTimelineOptions(public val unit: ContentPositionTimelineUnit) {
    /**
     * Timeline options for `DOCUMENTS`.
     */
    public class Documents: PdfContentPositionTimelineOptions(ContentPositionTimelineUnit.DOCUMENTS) {
        /**
         * Adds no fields beyond "unit", which the base class writes.
         */
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }

        public companion object {
            /**
             * The node's contents are ignored; the unit is fixed by the subclass, so any other
             * fields are discarded.
             */
            public fun parse(node: ObjectNode): Documents {
                return Documents()
            }
        }
    }

    /**
     * Timeline options for `PAGES`. Currently no additional options are available for this units.
     */
    public class Pages: PdfContentPositionTimelineOptions(ContentPositionTimelineUnit.PAGES) {
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }


        public companion object {
            public fun parse(node: ObjectNode): Pages {
                return Pages()
            }
        }
    }

    /**
     * Writes only field names and values. The caller must open and close the enclosing JSON object
     * around this call.
     */
    public open fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("unit")
        unit.serialize(generator)
    }
}
