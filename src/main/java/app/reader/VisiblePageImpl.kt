/*
 * A page currently shown in the reader that carries its locators, spread slot and bounding rect.
 * It forwards content-rect queries and selection changes to the view channel, tagged with its own
 * page index. Each operation exists as a suspend function returning a TelnetroResult and as a
 * callback form that hands the suspend version to a launch helper. The class is itself a
 * CoroutineScope on the main dispatcher.
 */
package app.reader

import app.telnetro.bridge.ViewChannelHandler
import app.range.BoundingClientRect
import app.reader.content.PageSpreadSlot
import app.util.launchWithCallbacks
import app.util.launchWithFunctionCallback
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import com.telnetro.readingsystem.base.VisiblePage
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import locator.SimpleLocatorData

public class VisiblePageImpl(
    public override var boundingClientRect: BoundingClientRect?,
    public override val pageSpreadSlot: PageSpreadSlot,
    public override val rangeLocator: SimpleLocatorData,
    public override val readerDocumentIndexInSpine: Int,
    public override val startLocator: SimpleLocatorData,
    private val pageIndex: Int,
    private val viewChannel: ViewChannelHandler,
) : VisiblePage, CoroutineScope {
    /**
     * Parent job of the coroutines started in this scope; as a SupervisorJob, one child's failure
     * cancels neither the job nor its other children.
     */
    private val coroutineScope = SupervisorJob()

    /**
     * Every failure, whatever its type, becomes a TelnetroResult.Error instead of a throw.
     */
    override suspend fun fetchRectsForVisibleContent(
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
    ): TelnetroResult<VisibleContentRectsResultData> {
        // Catching Throwable also turns a CancellationException into an error result instead of
        // rethrowing it.
        return try {
            TelnetroResult.Success(data = viewChannel.fetchRectsForVisibleContent(pageIndex, locator, options))
        } catch (throwable: Throwable) {
            TelnetroResult.Error(exception = throwable.toTelnetroException())
        }
    }

    override fun fetchRectsForVisibleContent(
        locator: SimpleLocatorData?,
        options: VisibleContentRectsOptions,
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // The lambda calls the suspend overload, which already catches every failure, so the
        // helper receives a TelnetroResult and not a thrown exception.
        launchWithCallbacks(
            block = { fetchRectsForVisibleContent(locator, options) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    override suspend fun setContentSelection(locator: SimpleLocatorData): TelnetroResult<Unit> {
        return try {
            // Any return value is discarded; success means only that the channel call returned
            // without throwing.
            viewChannel.setContentSelection(pageIndex, locator)
            TelnetroResult.Success(data = Unit)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(exception = throwable.toTelnetroException())
        }
    }

    override fun setContentSelection(
        locator: SimpleLocatorData,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // Uses the function-callback helper because the result carries Unit, so onSuccess takes no
        // argument.
        launchWithFunctionCallback(
            block = { setContentSelection(locator) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Rebuilt on each access from the main dispatcher and the same job, so launched work runs on
     * the main thread and shares one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineScope
}
