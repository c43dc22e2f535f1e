/*
 * Turns an audio EPUB's raw navigation data into the reader's navigation tree once, when the
 * object is built, and serves that tree to callers. The constructor's navigationData is mapped
 * into a ReaderNavigation held in a private property. Both fetch methods return that same prebuilt
 * tree. The callback form only wraps the suspending form in a coroutine. Every collection and item
 * is stamped with the publication's hashSignature.
 */
package navigation

import app.audio.PublicationMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.formatadapter.epub.EpubAudioPublication
import app.util.launchWithCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mapping.createNavigationItem
import app.reader.model.NavigationData

internal class EpubAudioPublicationImpl(
    override val hashSignature: String,
    override val metadata: EpubPublicationMetadata,
    override val timeline: PublicationMediaTimeline,
    navigationData: NavigationData,
) : EpubAudioPublication {

    override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation> {
        // No work happens here: the tree was built in the constructor, so each call returns the
        // same instance, and the result is always Success.
        return TelnetroResult.Success(navigation)
    }

    // Runs the suspending variant on the main dispatcher and reports the result through the callbacks.
    override fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // A fresh scope is made on each call and not kept, so nothing shown cancels the launched
        // coroutine.
        CoroutineScope(Dispatchers.Main).launchWithCallbacks(::fetchPublicationNavigation, onSuccess, onError)
    }

    /**
     * Runs during construction, while the navigationData parameter is still in scope, so any
     * exception from the mapping or the casts is thrown from the constructor.
     */
    private val navigation = run {
        // The first two item levels are copied inline and anything deeper goes to
        // createNavigationItem, so for A > A1 > A1a, only A1a passes through the mapper.
        val collections = navigationData.collections.map { collection ->
            NavigationCollection(
                children = collection.children.map { item ->
                    NavigationItem(
                        children = item.children.map { item ->
                            NavigationItem(
                                // Deeper levels are converted by the shared item mapper.
                                children = item.children.map { subItem ->
                                    createNavigationItem(subItem, hashSignature)
                                } as ArrayList<NavigationItem>,
                                href = item.href,
                                id = item.id,
                                locator = item.locator,
                                parentId = item.parentId,
                                isTargetingReaderDocumentInSpine = item.isTargetingReaderDocumentInSpine,
                                textContent = item.textContent,
                                publicationHashSignature = hashSignature,
                            )
                        } as ArrayList<NavigationItem>,
                        href = item.href,
                        id = item.id,
                        locator = item.locator,
                        parentId = item.parentId,
                        isTargetingReaderDocumentInSpine = item.isTargetingReaderDocumentInSpine,
                        textContent = item.textContent,
                        publicationHashSignature = hashSignature,
                    )
                } as ArrayList<NavigationItem>,
                index = collection.index,
                title = collection.title,
                type = collection.type,
                publicationHashSignature = hashSignature,
            )
        } as ArrayList<NavigationCollection>
        // The casts above give the ArrayList types that NavigationCollection, NavigationItem and
        // ReaderNavigation take.
        ReaderNavigation(collections, publicationHashSignature = hashSignature)
    }

}
