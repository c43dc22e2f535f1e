package com.telnetro.readingsystem.base

/** The content blocks of one reader document, as a tree; blocks can be looked up by id. */
interface ContentBlockTree {
    val contentBlocks: List<ContentBlock>

    fun getContentBlockById(id: Int): ContentBlock?
}
