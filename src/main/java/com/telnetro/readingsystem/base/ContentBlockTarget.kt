package com.telnetro.readingsystem.base

/**
 * A stretch of text inside a content block that a content location points at: where it anchors,
 * its character offset and length, and the reader document (by spine index) holding the block.
 */
interface ContentBlockTarget {
    val anchorPoint: ContentBlockTargetAnchorPoint
    val charLength: Int
    val charOffset: Int
    val contentBlock: ContentBlock?
    val readerDocumentIndexInSpine: Int
}
