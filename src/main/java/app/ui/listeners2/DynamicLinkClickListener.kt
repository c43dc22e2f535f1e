package app.ui.listeners2

import android.view.View
import app.auth.ErrorReporter
import app.callbacks3.CallbackDispatcher2
import app.helpers.AppUtils
import app.prinetix.EpubLoader
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup
import http.RequestConfig

/**
 * Kind 0 (cancel) closes the popup. Kind 1 (continue) closes it once a code went through, and
 * otherwise asks the link service to unwrap the entered code; an empty code shows the error and
 * sends nothing.
 */
class DynamicLinkClickListener(val popup: DynamicLinkPopup, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0 || popup.codeSubmitted) {
            popup.finish()
            return
        }
        val viewModel = popup.dynamicLinkPopupViewModel
        if (viewModel.linkLiveData.value.isNullOrBlank()) {
            popup.showErrorState()
            return
        }
        popup.currentFocus?.let { popup.hideKeyboard(it) }
        popup.showInputState()
        ErrorReporter.wrap(AppUtils.buildRequest(RequestConfig.DEFAULT, viewModel.dynamicLinkUrl), "")
            .subscribe(EpubLoader(CallbackDispatcher2(popup, 5), 1))
    }
}
