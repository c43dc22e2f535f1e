/*
 * Wraps a list of top-level ContentBlockData as ContentBlockImpl roots and indexes every block the
 * ContentBlockTreeWalker yields by its id. Roots get no parent and this tree as owner, and their
 * children inherit that owner. The index is built once during construction, so getContentBlockById
 * is a single map lookup.
 */
package app.reader

import app.telnetro.bridge.ReaderPublicationChannel
import com.telnetro.readingsystem.base.ContentBlock
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.base.ContentBlockTreeWalker
import com.telnetro.readingsystem.exception.TelnetroException

internal class ContentBlockTreeImpl @Throws(TelnetroException::class) constructor(
    contentBlocksDataList: List<ContentBlockData>,
    treeId: Int,
    treeIndex: Int,
    publicationChannel: ReaderPublicationChannel,
) : ContentBlockTree {

    /**
     * Blocks receive this tree as owner while it is still being constructed, before blocksById is
     * filled.
     */
    override val contentBlocks: List<ContentBlockImpl> = contentBlocksDataList.map {
        ContentBlockImpl(
            attributes = it.attributes,
            blockClass = it.blockClass,
            blockType = it.blockType,
            childrenData = it.children,
            id = it.id,
            marks = it.marks,
            parent = null,
            ownerContentBlockTree = this,
            resourceHrefs = it.resourceHrefs,
            textContent = it.textContent,
            publicationChannel = publicationChannel,
            treeId = treeId,
            treeIndex = treeIndex,
        )
    }

    /**
     * Declared after contentBlocks so the roots exist when the walker runs; if two blocks share an
     * id, the one visited later replaces the earlier.
     */
    private val blocksById: Map<Int, ContentBlock> = buildMap {
        val walker = ContentBlockTreeWalker(contentBlocks)
        while (walker.hasNext()) {
            val block = walker.next()
            put(
                key = block.id,
                value = block,
            )
        }
    }

    /**
     * Returns null for an id the walker never produced.
     */
    override fun getContentBlockById(id: Int): ContentBlock? {
        return blocksById[id]
    }
}
