/*
 * Runs one deferred reader call chosen by number. execute casts the stored target and argument to
 * the types that number expects, calls the matching method and returns its result as Any?. A wrong
 * target or argument type fails at the cast, not earlier.
 */
package app.reader

import app.range.Length
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.TransformAnimationOptions
import engine.PageProgressionTimelineImpl
import locator.SimpleLocatorData

/**
 * callId, target and argument are stored unchecked, so the caller must pair the number with
 * matching types.
 */
class ReaderCommand(
    private val callId: Int,
    private val target: Any,
    private val argument: Any?
){
    /**
     * Each call casts and calls again, so executing twice repeats the operation.
     */
    suspend fun execute(): Any? {
        return when (callId) {
            // Every branch casts the argument to a non-null type, so a null argument fails here.
            0 -> (target as ChannelTransformManager).removeActiveTransform(argument as TransformAnimationOptions)
            1 -> (target as NativeReadingSystemEngine).loadEpub(argument as EpubRandomAccessDataSourceLoadConfig)
            // The second argument is always true; no number passes false.
            2 -> (target as NativeReadingSystemEngine).loadEpubFromResourceProvider(
                argument as EpubResourceProviderLoadConfig, true
            )

            3 -> (target as NativeReadingSystemEngine).loadPdf(argument as PdfRandomAccessDataSourceLoadConfig)
            4 -> (target as ChannelSyncMediaTimeline).fetchLocator(argument as SyncMediaTimelinePositionData)
            5 -> (target as ChannelSyncMediaTimeline).fetchTimelinePosition(argument as ReaderPublicationNavigationItem)
            6 -> (target as VisiblePageImpl).setContentSelection(argument as SimpleLocatorData)
            7 -> (target as PublicationContentLocation).fetchNavigationItemReferences(argument as FetchNavigationItemReferencesOptions)
            // Codes 8 and 13 both take a String and differ only in the receiver type.
            8 -> (target as EpubReaderPublicationImpl).fetchResourceData(argument as String)
            9 -> (target as PageProgressionTimelineImpl).fetchLocatorFromPosition(argument as PageProgressionTimelinePositionData)
            // Codes 10 and 11 reach the same name, and the cast picks the overload.
            10 -> (target as PageProgressionTimelineImpl).fetchPositionFromLocator(argument as SimpleLocatorData)
            11 -> (target as PageProgressionTimelineImpl).fetchPositionFromLocator(argument as ReaderPublicationNavigationItem)
            12 -> (target as ReaderPublicationImpl).resolveContentLocation(argument as ReaderPublicationNavigationItem)
            13 -> (target as ReaderPublicationImpl).fetchResourceData(argument as String)
            14 -> (target as ReaderViewImpl).focusOnReadingPosition(argument as FocusOnReadingPositionOptions)
            // Codes 15 and 16 pick the goTo overload the same way.
            15 -> (target as ReaderViewImpl).goTo(argument as SimpleLocatorData)
            16 -> (target as ReaderViewImpl).goTo(argument as ReaderPublicationNavigationItem)

            // 17
            else -> (target as ReaderViewImpl).scrollBy(argument as Length)
        }
    }
}
