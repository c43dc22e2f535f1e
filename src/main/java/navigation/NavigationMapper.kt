/*
 * Page spread slots are matched here against each entry's value text, while swipe directions are
 * left to SwipeDirection's own parser.
 */
package navigation

import app.range.SwipeDirection
import app.reader.content.PageSpreadSlot
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Reads the small enums of the renderer's view and navigation replies. */
object NavigationMapper {
    /**
     * Text that names no slot raises an IOException quoting the node.
     */
    @Throws(IOException::class)
    fun parsePageSpreadSlot(node: JsonNode): PageSpreadSlot =
        PageSpreadSlot.entries.firstOrNull { it.value == node.asText() }
            ?: throw IOException("JsonParser: Unexpected enum value for PageSpreadSlot: '$node'")

    @Throws(IOException::class)
    fun parseDirection(node: JsonNode): SwipeDirection = SwipeDirection.parse(node)
}
