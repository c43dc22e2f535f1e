/*
 * Defines a node of a content block tree: each block links to its parent, its children and its
 * owning tree. It exposes text, marks, attributes and resource hrefs, and can fetch a locator as a
 * suspending call.
 */
package com.telnetro.readingsystem.base

import app.range.AttributeData
import com.telnetro.core.io.TelnetroResult
import locator.SimpleLocatorData

public interface ContentBlock {
    public suspend fun fetchLocator(charOffset: Int = 0, charLength: Int? = null): TelnetroResult<SimpleLocatorData>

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
