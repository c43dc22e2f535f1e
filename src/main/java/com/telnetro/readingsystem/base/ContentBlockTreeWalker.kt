package com.telnetro.readingsystem.base

import android.util.Log
import com.telnetro.readingsystem.exception.TelnetroException

/**
 * This is a class used to walk through all ContentBlocks in a readerDocument.
 * It traverses through the entire block tree in order in a depth first manner.
 *
 * @param rootNodes The nodes in a readerDocument that you start adding from.
 * Usually put in all root nodes of the document (but you can pick certain subtrees if you need to perform certain operations on chunks of the document)
 */

class ContentBlockTreeWalker(private val rootNodes: List<ContentBlock>) {

    /**
     * indexStack and listStack are parallel: entry i of indexStack is the position reached inside
     * listStack[i], and the top entry is the list being walked now.
     */
    private val indexStack = mutableListOf<Int>()
    private val listStack = mutableListOf<List<ContentBlock>>()


    /**
     * The node that next() will hand out. Null means the walk is finished, which is also the state
     * for an empty rootNodes.
     */
    private var currentNode: ContentBlock?

    init {
        if (rootNodes.isNotEmpty()) {
            indexStack.add(0)
            listStack.add(rootNodes)
            currentNode = rootNodes[0]
        } else {
            currentNode = null
        }
    }

    fun hasNext(): Boolean {
        return this.currentNode != null
    }

    /**
     * Returns the current node and only then advances. A parent is therefore returned before its
     * children, giving a depth-first pre-order.
     */
    fun next(): ContentBlock {
        if (this.currentNode == null) {
            throw TelnetroException("ContentBlockTreeWalker was already at end")
        }

        val node = this.currentNode!!
        this.moveToNext(node)
        return node
    }

    /**
     * Proceed to the next node in the content tree from "node"
     * If "node" has children we go there. We continue to the right
     * until we find a node that has a sibling. If we reach the end
     * of the tree the currentNode of the walker is set to null and the
     * walker is finished.
     * @param node The node that you currently are on
     */
    private fun moveToNext(node: ContentBlock) {
        val children = node.children

        // Children are entered before any sibling is tried; this is what makes the order
        // depth-first.
        if (children.isNotEmpty()) {
            this.indexStack.add(0)
            this.listStack.add(children)
            this.currentNode = children[0]
        } else {
            // Cleared first so that the walker ends at null if every level turns out to be
            // exhausted.
            this.currentNode = null

            var walking = true
            // Pops finished levels until one still has a next sibling. After the last child of the
            // last root, both stacks end up empty.
            while (indexStack.size > 0 && walking) {
                val topIndex = this.indexStack.size - 1
                val index = this.indexStack[topIndex]
                val list = this.listStack[topIndex]

                val nextIndex = index + 1

                if (nextIndex < list.size) {
                    this.indexStack[topIndex] = nextIndex
                    this.currentNode = list[nextIndex]
                    walking = false
                } else {
                    this.indexStack.removeLast()
                    this.listStack.removeLast()
                }
            }
        }
    }

    fun advanceToNode(node: ContentBlock) {
        // Matches by identity, not equals. If the node is never met, the walker is left at the
        // end.
        while (this.currentNode != null && this.currentNode !== node) {
            this.moveToNext(this.currentNode!!)
        }

        if (this.currentNode == null && rootNodes.isNotEmpty()) {
            // We advanced past the end without coming across the node we were supposed to stop at.
            // This is only an error if the node we were given was not part of the same ContentBlockTree
            val contentBlockTree = rootNodes[0].ownerContentBlockTree

            // Returns before the node is checked, so mixed roots only ever log this one message.
            if (rootNodes.any { it.ownerContentBlockTree !== contentBlockTree }) {
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e("TelnetroReaderFramework", "Not all rootNodes used to created this ContentBlockTreeWalker belong to the same ContentBlockTree")
                }
                return
            }

            if (node.ownerContentBlockTree !== contentBlockTree) {
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e("TelnetroReaderFramework", "ContentBlockWalker.advanceToNode(node: ContentBlock) Called with a node from an unrelated ContentBlockTree")
                }
            }
        }
    }
}
