/*
 * Pairs a CSS-style selector string with a ForcedBreakMode and maps the pair to and from a JSON
 * object, leaving the mode's encoding to ForcedBreakMode.
 */
package com.telnetro.readingsystem.formatadapter.epub

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

data class CustomForcedPageBreakOptionsRuleDef(val breakMode: ForcedBreakMode, val selector: String) {
    /**
     * Writes two bare fields; the caller opens and closes the enclosing object.
     */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        run {
            generator.writeFieldName("breakMode")
            breakMode.serialize(generator)
        }

        run {
            generator.writeFieldName("selector")
            generator.writeString(selector)
        }
    }

    companion object {
        /**
         * Both keys are required, and a missing one throws an IOException that names it.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): CustomForcedPageBreakOptionsRuleDef {
            return CustomForcedPageBreakOptionsRuleDef(
                ForcedBreakMode.parse(node.get("breakMode") ?: throw IOException("JsonParser: Property missing when parsing CustomForcedPageBreakOptionsRuleDef: 'breakMode'")),
                selector = (node.get("selector") ?: throw IOException("JsonParser: Property missing when parsing CustomForcedPageBreakOptionsRuleDef: 'selector'")).asText()
            )
        }
    }
}
