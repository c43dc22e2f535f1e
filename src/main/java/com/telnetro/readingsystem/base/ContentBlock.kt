package com.telnetro.readingsystem.base

import app.range.AttributeData

public interface ContentBlock {
    /**
     * charOffset defaults to 0; a null charLength means no length is given.
     */
    public suspend fun fetchLocator(charOffset: Int = 0, charLength: Int? = null): Any?

    public val attributes: List<AttributeData>

    public val blockClass: ContentBlockClass?

    public val blockType: ContentBlockDataBlockType

    public val children: List<ContentBlock>

    public val id: Int

    public val marks: List<ContentBlockMarkData>

    public var ownerContentBlockTree: ContentBlockTree?

    public var parent: ContentBlock?

    public val resourceHrefs: List<String>

    public val textContent: String?
}
