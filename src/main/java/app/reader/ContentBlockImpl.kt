/*
 * A node of a content block tree, built recursively from ContentBlockData, that can ask the
 * publication channel for a locator covering a span of its text. Each node passes itself as parent
 * and hands its owner tree, channel, tree id and tree index down to every child, so the whole
 * subtree shares them. fetchLocator turns an offset and optional length into a channel request
 * keyed by tree id, tree index and block id, and wraps the outcome in a TelnetroResult.
 */
package app.reader

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentBlock
import app.range.AttributeData
import com.telnetro.readingsystem.base.ContentBlockClass
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockDataBlockType
import com.telnetro.readingsystem.base.ContentBlockMarkData
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.exception.toTelnetroException
import locator.SimpleLocatorData

internal class ContentBlockImpl(
    override val attributes: List<AttributeData>,
    override val blockClass: ContentBlockClass,
    override val blockType: ContentBlockDataBlockType,
    childrenData: List<ContentBlockData>,
    override val id: Int,
    override val marks: List<ContentBlockMarkData>,
    override var ownerContentBlockTree: ContentBlockTree?,
    parent: ContentBlockImpl?,
    resourceHrefs: List<String>?,
    override val textContent: String,
    private val publicationChannel: ReaderPublicationChannel,
    private val treeId: Int,
    private val treeIndex: Int,
) : ContentBlock {
    /**
     * Children are always created with this node as parent; a root is given null.
     */
    override var parent: ContentBlock? = parent

    /** A block without resources has none. */
    override val resourceHrefs: List<String> = resourceHrefs ?: emptyList()

    /**
     * Built eagerly during construction, so the whole data subtree becomes objects at once. Each
     * child gets the owner tree as it is now, so a later change to this node's owner is not copied
     * down.
     */
    override val children: List<ContentBlockImpl> = childrenData.map {
        ContentBlockImpl(
            attributes = it.attributes,
            blockClass = it.blockClass,
            blockType = it.blockType,
            childrenData = it.children,
            id = it.id,
            marks = it.marks,
            parent = this,
            ownerContentBlockTree = ownerContentBlockTree,
            resourceHrefs = it.resourceHrefs,
            textContent = it.textContent,
            publicationChannel = publicationChannel,
            treeId = treeId,
            treeIndex = treeIndex,
        )
    }

    override suspend fun fetchLocator(
        charOffset: Int,
        charLength: Int?,
    ): TelnetroResult<SimpleLocatorData> {
        val offset = charOffset
        val length = charLength
        return try {
            // A null length means the rest of the text, counted from the given offset.
            val usedLength = length ?: (textContent.length - offset)
            // For a 100-character text and offset 40 with no length, the request covers 60
            // characters. Offset and length are passed unchecked, so a span outside the text is
            // left to the channel to handle.
            val locator = publicationChannel.fetchLocatorFromContentBlock(
                publicationId = treeId,
                readerDocumentIndex = treeIndex,
                contentBlock = id,
                rangeStart = offset,
                length = usedLength,
            )
            TelnetroResult.Success(data = locator)
        } catch (throwable: Throwable) {
            // Failures are returned as TelnetroResult.Error and never thrown.
            TelnetroResult.Error(exception = throwable.toTelnetroException())
        }
    }
}
