/*
 * After each navigation, sets the visibility of two images on the fragment's binding. ivBackground
 * is hidden when the reader is at the start and shown otherwise. ivLeftArrow is hidden at the end
 * and shown otherwise. A null readerView counts as neither start nor end, so both images are
 * shown. The start of a navigation changes nothing.
 */
package app.ebook

import android.view.View
import com.telnetro.readingsystem.base.NavigationEndedEngineEventData
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener

class NavigationStateListener(val reader: EbookFragment) : OnNavigationStateChangedListener {

    override fun onNavigationStarted(event: NavigationStartedEngineEventData) {
    }

    override fun onNavigationEnded(event: NavigationEndedEngineEventData) {
        run {
            val readerView = reader.readerView

            if (readerView != null && readerView.atStart) {
                reader.ebookBinding.ivBackground.visibility = View.GONE
            } else {
                reader.ebookBinding.ivBackground.visibility = View.VISIBLE
            }

            // readerView is read again here, so the end check uses whatever view the fragment
            // holds at this point.
            val readerViewAfter = reader.readerView

            if (readerViewAfter != null && readerViewAfter.atEnd) {
                reader.ebookBinding.ivLeftArrow.visibility = View.GONE
            } else {
                reader.ebookBinding.ivLeftArrow.visibility = View.VISIBLE
            }

        }
    }
}
