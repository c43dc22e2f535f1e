package com.telnetro.readingsystem.base

/** A reader document's content as a tree of blocks (headings, paragraphs, images...). */
interface ContentBlockTree {
    /** The top-level blocks, in document order. */
    val contentBlocks: List<ContentBlock>

    /** The block with this id anywhere in the tree, or null. */
    fun getContentBlockById(id: Int): ContentBlock?
}
