package app.ui.listeners2

import android.view.View
import app.callbacks3.CallbackDispatcher2
import app.prinetix.ResultCallbackAdapter
import com.github.kittinunf.fuel.Fuel
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup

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
        // The popup's result case takes (success, body, status code), as the adapter hands them on.
        @Suppress("UNCHECKED_CAST")
        Fuel.get(viewModel.dynamicLinkUrl).responseString(ResultCallbackAdapter(CallbackDispatcher2(popup, 5) as (Boolean, String?, Int) -> Unit, 0))
    }
}
