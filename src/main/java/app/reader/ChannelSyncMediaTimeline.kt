/*
 * Wraps one sync media timeline's data and answers timeline questions two ways. Lookups between
 * locators, navigation items and timeline positions go through the SyncMediaHandler, tagged with
 * timelineId. Offset and position conversions are computed locally from the segments list. Every
 * suspend lookup catches whatever the channel throws and returns a TelnetroResult instead. The
 * callback overloads start the matching suspend call through launchWithCallbacks, with this
 * object, whose context is Dispatchers.Main, as the scope.
 */
package app.reader

import app.telnetro.bridge.SyncMediaHandler
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.reader.model.NavigationItem
import app.util.launchWithCallbacks
import kotlin.coroutines.CoroutineContext

internal class ChannelSyncMediaTimeline(
    internal val timelineId: Int,
    timelineData: SyncMediaTimelineData,
    private val channel: SyncMediaHandler
) : SyncMediaTimeline, CoroutineScope {
    override val syncMediaFormat: SyncMediaFormat = timelineData.syncMediaFormat
    /**
     * Can be reassigned inside the module; getApproximateOffsetMs returns this value for any
     * segment index past the end of segments.
     */
    override var approximateDurationMs: Int = timelineData.approximateDurationMs
        internal set
    override val readerPublicationDefaultLocatorUrl: String = timelineData.readerPublicationDefaultLocatorUrl
    override val mediaObjects = timelineData.mediaObjects
    /**
     * Keeps the constructor data as received, while segments below is a separate mutable copy.
     */
    internal val sourceTimelineData: SyncMediaTimelineData = timelineData
    /**
     * ArrayList(...) copies the list, so adding or removing entries here leaves
     * timelineData.segments unchanged; the segment objects themselves are shared.
     */
    override val segments: MutableList<SyncMediaSegmentData> = ArrayList(timelineData.segments)

    override suspend fun fetchLocator(position: SyncMediaTimelinePositionData): TelnetroResult<locator.SimpleLocatorData> {
        return try {
            // Every Throwable from the handler is caught below and converted with
            // toTelnetroException, so callers see an Error result rather than an exception.
            val other = channel.fetchLocator(timelineId, position)
            TelnetroResult.Success(other)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    override suspend fun fetchTimelinePosition(locator: locator.SimpleLocatorData): TelnetroResult<SyncMediaTimelinePositionData> {
        return try {
            // An answer without a position is a failure like any other.
            val other = checkNotNull(channel.fetchTimelinePosition(timelineId, WebClientLocation.Locator(locator)))
            TelnetroResult.Success(other)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    override suspend fun fetchTimelineRange(locator: locator.SimpleLocatorData): TelnetroResult<SyncMediaTimelineRangeData> {
        return try {
            // checkNotNull turns a null reply into an IllegalStateException, which the catch
            // reports as an Error result.
            val other = checkNotNull(channel.fetchTimelineRange(timelineId, locator))
            TelnetroResult.Success(other)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    override suspend fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem
    ): TelnetroResult<SyncMediaTimelinePositionData> {
        return try {
            // Only NavigationItem carries the index and id the handler needs; any other
            // implementation ends up as an Error result wrapping
            // InvalidReaderPublicationNavigationItem.
            val item = navigationItem as? NavigationItem ?: throw InvalidReaderPublicationNavigationItem()
            val other = checkNotNull(channel.fetchTimelinePosition(
                timelineId,
                WebClientLocation.NavigationItem(item.index, item.id)
            ))
            TelnetroResult.Success(other)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Adds up the durations of all segments before the position's segment, then adds the offset
     * within that segment. For segment durations 1000, 2000 and 1500, position (2, 300) gives 1000
     * + 2000 + 300 = 3300. The offset within the segment is not clamped to that segment's length.
     */
    override fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int {
        if (position.segmentIndex < 0) {
            return 0
        }
        if (position.segmentIndex > segments.size - 1) {
            return approximateDurationMs
        }
        var totalApproximateOffsetMs: Int = 0
        val segmentIndex: Int = position.segmentIndex
        for (i in 0..<segmentIndex) {
            totalApproximateOffsetMs += segments.get(i).approximateDurationMs
        }
        return totalApproximateOffsetMs + position.offsetWithinSegmentMs
    }

    /**
     * Inverse of getApproximateOffsetMs: it walks the segments, subtracting each duration until
     * the remainder fits. For durations 1000, 2000 and 1500, an offset of 3300 leaves 2300 and
     * then 300, which is below 1500, giving (2, 300). The comparison is strict, so an offset of
     * exactly 1000 maps to (1, 0).
     */
    override fun getTimelinePositionFromApproximateOffsetMs(approximateOffsetMs: Int): SyncMediaTimelinePositionData {
        if (approximateOffsetMs <= 0) {
            return SyncMediaTimelinePositionData(0, 0)
        }
        var remainingApproximateOffsetMs: Int = approximateOffsetMs
        for ((i, s) in segments.withIndex()) {
            val segment: SyncMediaSegmentData = s
            if (remainingApproximateOffsetMs < segment.approximateDurationMs) {
                return SyncMediaTimelinePositionData(i, remainingApproximateOffsetMs)
            }
            remainingApproximateOffsetMs -= segment.approximateDurationMs
        }
        // Offsets at or beyond the summed durations map to one past the last segment, which
        // getApproximateOffsetMs turns back into approximateDurationMs.
        return SyncMediaTimelinePositionData(segments.size, 0)
    }

    override fun fetchLocator(
        position: SyncMediaTimelinePositionData,
        onSuccess: (locator.SimpleLocatorData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The lambda calls the suspend overload above, so results and errors arrive through
        // onSuccess or onError.
        launchWithCallbacks(this, { fetchLocator(position) }, onSuccess, onError)
    }

    override fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (SyncMediaTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { fetchTimelinePosition(navigationItem) }, onSuccess, onError)
    }

    override fun fetchTimelineRange(
        locator: locator.SimpleLocatorData,
        onSuccess: (SyncMediaTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { fetchTimelineRange(locator) }, onSuccess, onError)
    }

    override fun fetchTimelinePosition(
        locator: locator.SimpleLocatorData,
        onSuccess: (SyncMediaTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(this, { fetchTimelinePosition(locator) }, onSuccess, onError)
    }

    /**
     * This is the scope passed to launchWithCallbacks by the callback overloads.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
