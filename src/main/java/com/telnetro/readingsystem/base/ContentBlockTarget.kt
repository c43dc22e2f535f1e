package com.telnetro.readingsystem.base

/** A place in a content block that a content location points at: the block, its document and the characters. */
interface ContentBlockTarget {
    val anchorPoint: ContentBlockTargetAnchorPoint
    val charLength: Int
    val charOffset: Int
    val contentBlock: ContentBlock?
    val readerDocumentIndexInSpine: Int
}
