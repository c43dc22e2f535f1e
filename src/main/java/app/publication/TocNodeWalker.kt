package app.publication

import org.jsoup.nodes.Node

/**
 * Walks the nodes under a root in document order, stopping at each node a filter accepts. A node
 * the filter rejects is skipped together with everything inside it (hidden or sectioning
 * elements hide their content from the table of contents). The root itself is the first node.
 */
class TocNodeWalker(private val root: Node) {
    /** The node the last advance stopped at; null once the walk is over. */
    var current: Node? = null
        private set

    private var started = false

    fun advance(filter: (Node) -> Boolean) {
        var node: Node? = if (!started) {
            started = true
            root
        } else {
            current?.let { following(it, descend = true) }
        }
        while (node != null && !filter(node)) {
            node = following(node, descend = false)
        }
        current = node
    }

    private fun following(node: Node, descend: Boolean): Node? {
        if (descend && node.childNodeSize() > 0) return node.childNode(0)
        var at: Node = node
        while (at !== root) {
            val sibling: Node? = at.nextSibling()
            if (sibling != null) return sibling
            val parent: Node = at.parent() ?: return null
            at = parent
        }
        return null
    }
}
