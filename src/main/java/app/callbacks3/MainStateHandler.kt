package app.callbacks3

import P4.i_2
import adapters.ActionHandler
import android.view.View
import app.prinetix.AlertDialogs
import app.startup.StartupState
import com.quaredex.book.R
import com.quaredex.book.ui.activities.MainActivity
import db.Callback2

/**
 * Callback for MainActivity. kind sets the value type: 0 takes a StartupState or null, 2 a
 * non-null StartupState, and 1 and the rest take a Boolean or null.
 */
class MainStateHandler(
    private val activity: MainActivity,
    private val kind: Int,
) : Callback2 {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Only OFFLINE and ERROR open a dialog; null and every other state do nothing.
                val result = value as StartupState?
                when (result) {
                    StartupState.OFFLINE -> AlertDialogs.createOfflineNoticeDialog(activity, true)
                    StartupState.ERROR -> AlertDialogs.createLoadFailureDialog(
                        activity,
                        activity.getString(R.string.main_ui_load_failure_title),
                        activity.getString(R.string.main_ui_load_failure_description),
                        activity.getString(R.string.all_ok),
                        ActionHandler(activity, 15),
                        false,
                    ).show()
                    else -> {
                        Unit
                    }
                }
            }
            1 -> {
                // null and false are both treated as not processing, so navigation is shown.
                val processingLink = value as Boolean?
                if (processingLink == true) {
                    activity.mainBinding.mainContent.visibility = View.INVISIBLE
                    activity.mainBinding.loadingOverlay.visibility = View.VISIBLE
                } else {
                    activity.showNavigation()
                }
            }
            2 -> {
                // Unlike kind 0, this cast is non-null, so a null value throws here.
                val result = value as app.startup.StartupState
                when (result) {
                    // Only READY and LOADING change the loading state; other states leave it as it
                    // is.
                    app.startup.StartupState.READY -> activity.setLoading(false)
                    app.startup.StartupState.LOADING -> activity.setLoading(true)
                    else -> {
                        Unit
                    }
                }
            }
            else -> {
                // null shows nothing. true shows the processing notice before the link is handled.
                // false shows the invalid-link dialog.
                val valid = value as Boolean?
                if (valid != null) {
                    if (valid) {
                        i_2.f(
                            activity.mainBinding.root,
                            activity.getString(R.string.deep_link_alert_processing_your_link),
                            -1,
                        ).g()
                        activity.handleDeepLink(null)
                    } else {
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
        // Always returns Unit; callers get no data back.
        return Unit
    }

}
