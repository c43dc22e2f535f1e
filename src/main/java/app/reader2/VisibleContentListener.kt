package app.reader2

import app.callbacks2.CallbackDispatcher
import app.ebook.DynamicLambda
import com.telnetro.readingsystem.base.PdfPageVisibleContent
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener
import locator.SimpleLocatorData

class VisibleContentListener(val publicationView: DisplayBookFragment) : OnVisibleContentChangedListener {
    var firstVisibleItemId: String? = null

    override fun onVisibleRangeChanged(range: SimpleLocatorData?) {
        // A null range is ignored and the previous firstVisibleItemId is kept.
        if (range == null) return

        // Null when the range has no selectors.
        firstVisibleItemId = range.selectors.firstOrNull()

        // Fetch the timeline range for the new visible range
        publicationView.positionTimeline?.fetchTimelineRange(
            range,
            CallbackDispatcher(range, this, publicationView, 2),
            DynamicLambda(9)
        )
    }

    /**
     * Page visibility changes are not used.
     */
    override fun onVisiblePagesChanged(visiblePages: List<PdfPageVisibleContent>) {}
}
