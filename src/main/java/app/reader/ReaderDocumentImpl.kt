/*
 * Represents one spine document of a publication. Plain properties are read straight from
 * documentData, while the content block tree and the whole-document locator are fetched over
 * publicationChannel, addressed by publication id and spine index. The tree is fetched once under
 * a mutex and cached, so later calls get the same instance. Both fetch methods catch any Throwable
 * and return it as TelnetroResult.Error rather than throwing.
 */
package app.reader

import app.telnetro.bridge.ReaderPublicationChannel
import app.reader.content.ContentDocumentData
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.ContentBlockTree
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderDocumentData
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.sync.Mutex
import locator.SimpleLocatorData

internal class ReaderDocumentImpl(
    private val readerPublicationImpl: ReaderPublicationImpl,
    internal val documentData: ReaderDocumentData,
    override val sourceContentDocument: ContentDocumentData,
    private val publicationChannel: ReaderPublicationChannel
) : ReaderDocument {
    /**
     * Null until the first successful fetch; it is read and written only while gate is held.
     */
    private var contentBlockTree: ContentBlockTreeImpl? = null

    /**
     * Identifies the publication on the channel, and is paired with indexInSpine in every channel
     * call for this document.
     */
    internal val publicationIndex = readerPublicationImpl.publicationId
    private val syncMediaFormats = documentData.availableSyncMediaFormats

    // Serializes fetching so the content block tree is created only once.
    private val gate = Mutex()

    override suspend fun fetchContentBlockTree(): TelnetroResult<ContentBlockTree> {
        // The lock is taken outside the try, so the finally unlock runs only once the lock is
        // actually held.
        gate.lock()
        try {
            val currentContentBlockTree = contentBlockTree
            val newContentBlockTree: ContentBlockTreeImpl

            // On a cache hit, the second and later calls return the stored instance without
            // calling the channel.
            if (currentContentBlockTree != null) {
                newContentBlockTree = currentContentBlockTree
            } else {
                // If this call throws, contentBlockTree stays null, so the next call tries the
                // fetch again.
                val fetchedContentBlockTree = publicationChannel.fetchContentBlockTree(
                    publicationIndex,
                    documentData.indexInSpine
                )

                newContentBlockTree = ContentBlockTreeImpl(
                    contentBlocksDataList = fetchedContentBlockTree,
                    treeId = publicationIndex,
                    treeIndex = documentData.indexInSpine,
                    publicationChannel = publicationChannel
                )
                // The tree is cached only after construction succeeds, so a failed fetch never
                // leaves a partial tree behind.
                contentBlockTree = newContentBlockTree
            }

            return TelnetroResult.Success(newContentBlockTree)
        } catch (e: Throwable) {
            // A failure from the channel or from building the tree becomes an Error result instead
            // of propagating.
            return TelnetroResult.Error(e.toTelnetroException())
        } finally {
            gate.unlock()
        }
    }

    /**
     * The locator is neither cached nor guarded by gate, so each call asks the channel again.
     */
    override suspend fun fetchLocatorForEntireDocument(): TelnetroResult<SimpleLocatorData> {
        try {
            return TelnetroResult.Success(
                publicationChannel.fetchLocatorForEntireDocument(
                    publicationIndex,
                    documentData.indexInSpine
                )
            )
        } catch (e: Throwable) {
            return TelnetroResult.Error(e.toTelnetroException())
        }
    }

    override val availableSyncMediaFormats: List<SyncMediaFormat>
        get() = syncMediaFormats

    override val indexInSpine: Int
        get() = documentData.indexInSpine

    override val locator: SimpleLocatorData
        get() = documentData.locator

    override val readerPublication: ReaderPublication
        get() = readerPublicationImpl

    override val reflowable: Boolean
        get() = documentData.reflowable

    override val renderable: Boolean
        get() = documentData.renderable
}
