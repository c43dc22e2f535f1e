package com.telnetro.readingsystem.base

import app.reader.content.ContentDocumentData
import com.telnetro.core.io.TelnetroResult
import locator.SimpleLocatorData

/**
 * A `ReaderDocument` is a document that makes up the publication. It is identified by its index in
 * the spine.
 */
public interface ReaderDocument {
    /**
     * List of supported sync media formats.
     */
    public val availableSyncMediaFormats: List<SyncMediaFormat>

    /**
     * The index in the spine identifies the reader document.
     */
    public val indexInSpine: Int

    /**
     * Returns a locator that points to the reader document.
     */
    public val locator: SimpleLocatorData

    /**
     * The publication the reader document belongs to.
     */
    public val readerPublication: ReaderPublication

    /** Whether the document is reflowable. */
    public val reflowable: Boolean

    /**
     * Returns true if the reader document can be rendered in the reader.
     */
    public val renderable: Boolean

    /**
     * Returns the content document that belongs to the reader document.
     */
    public val sourceContentDocument: ContentDocumentData?

    /**
     * Fetches the content block tree of the reader document.
     */
    public suspend fun fetchContentBlockTree(): TelnetroResult<ContentBlockTree>

    /** Returns a locator that spans over the entire document. */
    public suspend fun fetchLocatorForEntireDocument(): TelnetroResult<SimpleLocatorData>
}
