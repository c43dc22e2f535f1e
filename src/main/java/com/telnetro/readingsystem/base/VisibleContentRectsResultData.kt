/*
 * Builds the measured-rects result from a JSON object by reading its "rects" property and parsing
 * each element as VisibleContentRectData. It throws IOException when the key is absent or an
 * element is not an object.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** The rectangles of visible content the web view measured. */
typealias FetchVisibleContentRectsResultData = VisibleContentRectsResultData

data class VisibleContentRectsResultData(val rects: List<VisibleContentRectData>) {
    companion object {
        /**
         * map iterates the node's elements, so an empty array gives an empty list, and a JSON null
         * or scalar under "rects" also gives an empty list instead of an error.
         */
        @Throws(IOException::class)
        fun parse(node: ObjectNode): VisibleContentRectsResultData = VisibleContentRectsResultData(
            (node.get("rects") ?: throw IOException("JsonParser: Property missing when parsing VisibleContentRectsResultData: 'rects'"))
                .map { VisibleContentRectData.parse(it as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing VisibleContentRectData. Actual: $it")) }
        )
    }
}
