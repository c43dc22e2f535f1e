/*
 * Turns startup and deep-link state values into MainActivity UI changes. Errors become dialogs, a
 * link-processing flag switches the bottom navigation, a loading state toggles the loading
 * display, and a link-validity flag shows a snackbar or an error dialog. invoke returns Unit in
 * every case, so callers get no result from it.
 */
package app.callbacks3

import adapters.ActionHandler
import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.prinetix.AlertDialogs
import app.startup.AppErrorType
import app.startup.LoadingState
import com.quaredex.book.R
import com.quaredex.book.ui.activities.MainActivity
import db.Callback2

/**
 * Callback for MainActivity. kind sets the value type: 0 takes an AppErrorType or null, 2 a
 * non-null LoadingState, and 1 and the rest take a Boolean or null.
 */
class MainStateHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : Callback2 {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // FAILURE (no layout fetched) shows the offline notice, UI_FAILURE the load-failure
                // dialog; null does nothing.
                val result = value as AppErrorType?
                when (result) {
                    AppErrorType.FAILURE -> AlertDialogs.createOfflineNoticeDialog(activity, true)
                    AppErrorType.UI_FAILURE -> AlertDialogs.createConfirmDialog(
                        activity,
                        activity.getString(R.string.main_ui_load_failure_title),
                        activity.getString(R.string.main_ui_load_failure_description),
                        activity.getString(R.string.all_ok),
                        false,
                        ActionHandler(activity, 15),
                    ).show()
                    else -> {
                        Unit
                    }
                }
            }
            1 -> {
                // Only true hides the bottom navigation and shows the content. false or null
                // restore the navigation through showNavigation. INVISIBLE keeps the navigation's
                // space in the layout.
                val processingLink = value as Boolean?
                if (processingLink == true) {
                    activity.mainBinding.mBottomNavigation.visibility = View.INVISIBLE
                    activity.mainBinding.mContentLayout.visibility = View.VISIBLE
                } else {
                    activity.showNavigation()
                }
            }
            2 -> {
                // The cast is non-null, so a null value throws here instead of being ignored.
                val result = value as LoadingState
                when (result) {
                    LoadingState.LOAD_END -> activity.setLoading(false)
                    LoadingState.LOAD_START -> activity.setLoading(true)
                }
            }
            else -> {
                // null means no check result yet, and nothing is shown.
                val valid = value as Boolean?
                if (valid != null) {
                    if (valid) {
                        // On a valid link the snackbar is shown first, and then
                        // handleDeepLink(null) runs.
                        Snackbar.make(
                            activity.mainBinding.root,
                            activity.getString(R.string.deep_link_alert_processing_your_link),
                            Snackbar.LENGTH_SHORT,
                        ).show()
                        activity.handleDeepLink(null)
                    } else {
                        // An invalid link gets an info dialog, and handleDeepLink is not called.
                        AlertDialogs.createInfoDialog(
                            activity,
                            activity.getString(R.string.all_generic_error_title),
                            activity.getString(R.string.deep_link_alert_invalid_link),
                            true,
                        ).show()
                    }
                }
            }
        }
        return Unit
    }

}
