package app.reader2

import app.ebook.DynamicLambda
import com.telnetro.readingsystem.base.PdfPageVisibleContent
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener
import locator.SimpleLocatorData

class VisibleContentListener(val publicationView: DisplayBookFragment) : OnVisibleContentChangedListener {
    var firstVisibleItemId: String? = null

    /** firstVisibleItemId under the name the free-limit check (DynamicLambda kind 2) reads. */
    val blockIndex get() = firstVisibleItemId

    override fun onVisibleRangeChanged(range: SimpleLocatorData?) {
        // A null range is ignored and the previous firstVisibleItemId is kept.
        if (range == null) return

        // Null when the range has no selectors.
        firstVisibleItemId = range.selectors.firstOrNull()

        // Fetch the timeline range for the new visible range
        publicationView.positionTimeline?.fetchTimelineRange(
            range,
            { DynamicLambda(range, this, publicationView, 2)(it) },
            // A range the timeline can't resolve leaves the free limit unchecked for this page.
            {}
        )
    }

    /**
     * Page visibility changes are not used.
     */
    override fun onVisiblePagesChanged(visiblePages: List<PdfPageVisibleContent>) {}
}
