/*
 * Builds the app's dialogs from one custom layout and loads the browse categories from Firebase.
 * Every dialog builder inflates alert_dialog_custom and fills its title, description and buttons.
 * It then creates the dialog with MaterialAlertDialogBuilder and only after that attaches click
 * listeners, because each listener receives the created dialog. Loading runs in a fixed order:
 * refreshBrowseCategories clears the shared loaded flag and hands the seasonal and standard nodes
 * to fetchIfOnline. parseBrowseCategories turns each snapshot into Browse entries appended to
 * DeviceUtils' lists, and holds back onFinish until it has run twice.
 */
package app.prinetix

import androidx.core.view.ViewCompat
import app.bridge.AdapterWrapper
import app.callbacks3.ClickActionHandler
import app.callbacks3.ClickActionListener
import app.callbacks3.ViewClickHandler
import app.ebook.AlertDialogClickListener
import app.handlers.ControllerWrapper
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.quaredex.book.R
import com.quaredex.book.data.db.search.Browse
import com.quaredex.book.data.db.search.BrowseCategoryConstants
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.data.db.search.SearchQuery
import com.quaredex.book.data.db.search.SearchTerm
import com.quaredex.book.data.db.search.SortObject
import com.quaredex.book.ui.App

/**
 * Being an object, its loaded flag is a single value shared by every caller in the process.
 */
object AlertDialogs {
    fun createOfflineNoticeDialog(activity: Activity, isBlocking: Boolean): AlertDialog {
        // The view is inflated without a parent and left unattached; setView below makes it the
        // dialog's content.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false).also {
            // requireViewById throws if the id is absent, so the title, description and both
            // buttons must exist in alert_dialog_custom.
            ViewCompat.requireViewById<TextView>(it, R.id.tv_alert_dialog_title)
                .text = activity.getString(R.string.main_offline_notice_title)

            ViewCompat.requireViewById<TextView>(it, R.id.tv_alert_dialog_description)
                .text = activity.getString(R.string.main_offline_notice_description)

            ViewCompat.requireViewById<Button>(it, R.id.btn_alert_dialog_positive)
                .text = activity.getString(R.string.all_ok)

            // The offline notice has only one button, and GONE removes the negative one from
            // layout instead of leaving an empty gap.
            ViewCompat.requireViewById<Button>(it, R.id.btn_alert_dialog_negative).visibility = View.GONE
        }

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(!isBlocking)
            .create()

        // The transparent window background leaves only the custom layout's own background
        // visible; the safe call skips this when there is no window.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // The handler is attached only after create() because it is constructed with the dialog
        // instance.
        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive).setOnClickListener(
            ClickActionHandler(3, activity, alertDialog, isBlocking)
        )

        return alertDialog
    }

    fun createInfoDialog(
        activity: Activity,
        title: String,
        description: String?,
        showWarningIcon: Boolean
    ): AlertDialog {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false)

        if (showWarningIcon) {
            // findViewById with a safe call tolerates a layout without these icon views, unlike
            // the required views; INVISIBLE, unlike GONE, keeps the regular icon's space.
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_nfx_icon)?.visibility = View.INVISIBLE
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_warning_icon)?.visibility = View.VISIBLE
        }

        ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_title).text = title

        val tvDescription = ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_description)
        // A null description hides the view so no blank line remains, while an empty string is
        // still shown as an empty text line.
        if (description != null) {
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_negative).visibility = View.GONE

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(true)
            .create()

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive).apply {
            text = activity.getString(R.string.all_ok)
            setOnClickListener(
                AlertDialogClickListener(alertDialog, 3)
            )
        }

        return alertDialog
    }

    fun createAlertDialog(
        activity: Activity,
        title: String,
        description: String?,
        positiveButtonText: String,
        negativeButtonText: String,
        isCancelable: Boolean,
        listener: DialogCallbacks,
        dismissOnNegative: Boolean = false,
        dismissOnPositive: Boolean = false,
        hasWarningIcon: Boolean = false
    ): AlertDialog {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false)

        if (hasWarningIcon) {
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_nfx_icon)?.visibility = View.INVISIBLE
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_warning_icon)?.visibility = View.VISIBLE
        }

        ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_title).text = title

        val tvDescription = ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_description)
        if (description != null) {
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }

        // Unlike the info dialog, cancelability here is chosen by the caller.
        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(isCancelable)
            .create()

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive).apply {
            text = positiveButtonText
            // Both buttons get the same listener class with the same callbacks, and differ only in
            // their dismiss flag and the last argument, 0 here and 1 on the negative button.
            setOnClickListener(
                DialogButtonListener(listener, dismissOnPositive, alertDialog, 0)
            )
        }

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_negative).apply {
            text = negativeButtonText
            setOnClickListener(
                DialogButtonListener(listener, dismissOnNegative, alertDialog, 1)
            )
        }

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return alertDialog
    }

    /**
     * Single-button version of createAlertDialog. Its listener uses 2 as the last argument and
     * the negative button is hidden.
     */
    fun createConfirmDialog(
        activity: Activity,
        title: String,
        description: String?,
        positiveButtonText: String,
        isCancelable: Boolean,
        listener: DialogCallbacks,
        dismissOnPositive: Boolean = false,
        hasWarningIcon: Boolean = false
    ): AlertDialog {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false)

        if (hasWarningIcon) {
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_nfx_icon)?.visibility = View.INVISIBLE
            contentView.findViewById<ImageView>(R.id.iv_alert_dialog_warning_icon)?.visibility = View.VISIBLE
        }

        ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_title).text = title

        val tvDescription = ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_description)
        if (description != null) {
            tvDescription.text = description
        } else {
            tvDescription.visibility = View.GONE
        }

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_negative).visibility = View.GONE

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(isCancelable)
            .create()

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive).apply {
            text = positiveButtonText
            setOnClickListener(
                DialogButtonListener(listener, dismissOnPositive, alertDialog, 2)
            )
        }

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return alertDialog
    }

    fun createNotificationPermissionDialog(
        activity: Activity,
        isSubsequentRequest: Boolean,
        isPermanentlyDenied: Boolean,
        onCancelAction: () -> Unit
    ): AlertDialog {
        // The description depends on isPermanentlyDenied; isSubsequentRequest changes no text and
        // is only passed to the allow listener.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false).also {
            ViewCompat.requireViewById<TextView>(it, R.id.tv_alert_dialog_title)
                .text = activity.getString(R.string.notification_permission_request_alert_title)

            ViewCompat.requireViewById<TextView>(it, R.id.tv_alert_dialog_description)
                .text = if (isPermanentlyDenied) activity.getString(R.string.required_permission_notification_denied_description)
                else activity.getString(R.string.notification_permission_request_alert_description)
        }

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(true)
            .create()

        // One mutable Boolean cell, false at the start, is handed to the positive button's
        // listener and to the dismiss listener, so both read and write the same value.
        val permissionRequested = kotlin.jvm.internal.Ref.BooleanRef()

        val btnPositive = ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive)
        // A permanently denied permission gets a Settings button with ViewClickHandler; otherwise
        // an Allow button gets NotificationPermissionClickListener, which also receives
        // isSubsequentRequest.
        if (isPermanentlyDenied) {
            btnPositive.apply {
                text = activity.getString(R.string.all_settings)
                setOnClickListener(
                    ViewClickHandler(activity, permissionRequested, alertDialog, 3)
                )
            }
        } else {
            btnPositive.apply {
                text = activity.getString(R.string.all_allow)
                setOnClickListener(
                    NotificationPermissionClickListener(activity, isSubsequentRequest, permissionRequested, alertDialog)
                )
            }
        }

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_negative).apply {
            text = activity.getString(R.string.all_cancel)
            // onCancelAction goes both to this cancel button and to the dismiss listener below.
            setOnClickListener(
                ClickActionListener(10, onCancelAction, alertDialog)
            )
        }

        // The dismiss listener runs on every dismissal of this cancelable dialog, including back
        // press and outside touch, not only after button clicks.
        alertDialog.setOnDismissListener(
            PermissionDismissListener(permissionRequested, onCancelAction)
        )

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return alertDialog
    }

    fun createMicPermissionDialog(
        activity: Activity,
        cancelListener: DialogCallbacks
    ): AlertDialog {
        // Unlike the other builders, this one has no warning icon option, and its title,
        // description and labels all come from fixed string resources.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null, false)

        ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_title)
            .text = activity.getString(R.string.required_permission_onboarding_mic_manual_access_instructions_title)

        ViewCompat.requireViewById<TextView>(contentView, R.id.tv_alert_dialog_description)
            .text = activity.getString(R.string.required_permission_onboarding_mic_manual_access_instructions_description)

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.WrapContentDialog)
            .setView(contentView)
            .setCancelable(true)
            .create()

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_positive).apply {
            text = activity.getString(R.string.read_permission_settings_button_label)
            // The positive listener gets the activity and the negative one gets cancelListener;
            // both also receive the dialog, so they are attached after create().
            setOnClickListener(
                ClickActionListener(11, activity, alertDialog)
            )
        }

        ViewCompat.requireViewById<Button>(contentView, R.id.btn_alert_dialog_negative).apply {
            text = activity.getString(R.string.all_cancel)
            setOnClickListener(
                ClickActionListener(12, cancelListener, alertDialog)
            )
        }

        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return alertDialog
    }

    // Set once the first of the seasonal and standard categories has been parsed
    var loaded = false

    /**
     * Parses one list, seasonal or standard, and appends it to DeviceUtils' browse lists. Missing strings fall
     * back to "", booleans to false and isAscending to true. iconSvg and the filter field stay
     * null when absent.
     */
    fun parseBrowseCategories(snapshot: DataSnapshot, isStandard: Boolean, onFinish: () -> Unit) {
        // Each child is one category, handled in snapshot order; valid ones are appended, so calls
        // without clearing DeviceUtils' lists accumulate entries.
        for (categorySnapshot in snapshot.children) {
            // The as? casts yield null for missing or wrongly typed values, so a numeric id
            // becomes "" and that category is then dropped by the check below.
            val id = categorySnapshot.child("id").value as? String ?: ""
            val permanent = categorySnapshot.child("permanent").value as? Boolean ?: false
            val displayName = categorySnapshot.child("searchQuery").child("displayName").value as? String ?: ""
            val iconSvg = categorySnapshot.child("iconSvg").value as? String

            val searchTerms = ArrayList<SearchTerm>()
            for (termSnapshot in categorySnapshot.child("searchQuery").child("searchTerms").children) {
                val fields = LinkedHashSet<String>()
                for (fieldSnapshot in termSnapshot.child("fields").children) {
                    // Fields go into a LinkedHashSet, so repeats collapse and first-seen order is
                    // kept; two null fields become one "" entry.
                    fields.add(fieldSnapshot.value as? String ?: "")
                }
                val mustMatchAllWords = termSnapshot.child("mustMatchAllWords").value as? Boolean ?: false
                val term = termSnapshot.child("term").value as? String ?: ""
                searchTerms.add(SearchTerm(fields, mustMatchAllWords, term))
            }

            val filters = LinkedHashMap<String, FilterObject>()
            for (filterSnapshot in categorySnapshot.child("searchQuery").child("filters").children) {
                val filterKey = filterSnapshot.key
                val filterName = filterSnapshot.child("displayName").value as? String ?: ""
                val filterField = filterSnapshot.child("field").value as? String
                val values = LinkedHashSet<Any>()
                for (valueSnapshot in filterSnapshot.child("values").children) {
                    // Null values become "", and as with fields, equal values merge into one.
                    values.add(valueSnapshot.value ?: "")
                }
                // A filter with a null or empty key is dropped even when its name, field and
                // values are present.
                if (filterKey != null && filterKey.isNotEmpty()) {
                    filters[filterKey] = FilterObject(filterField, values, filterName)
                }
            }

            val sortName = categorySnapshot.child("searchQuery").child("sort").child("displayName").value as? String ?: ""
            val sortField = categorySnapshot.child("searchQuery").child("sort").child("field").value as? String ?: ""
            // A missing sort node still produces a SortObject with an empty name and field and
            // ascending order.
            val isAscending = categorySnapshot.child("searchQuery").child("sort").child("isAscending").value as? Boolean ?: true

            // For example, id "a" with displayName "Sale", no terms and one filter is kept, while
            // the same category with zero filters is skipped.
            if (id.isNotEmpty() && displayName.isNotEmpty() && (searchTerms.isNotEmpty() || filters.isNotEmpty())) {
                val category = if (isStandard) BrowseCategoryConstants.STANDARD else BrowseCategoryConstants.SEASONAL
                val sort = SortObject(sortName, isAscending, sortField)
                val query = SearchQuery(category, displayName, searchTerms, filters, sort)
                val browse = Browse(id, permanent, query, iconSvg)
                // Standard categories go to pendingRequests and seasonal ones to pendingListeners.
                if (isStandard) {
                    DeviceUtils.pendingRequests.add(browse)
                } else {
                    DeviceUtils.pendingListeners.add(browse)
                }
            }
        }
        // The callback runs only after both category lists have been parsed
        if (loaded) {
            // Whichever list is parsed second runs onFinish, in either arrival order; without a
            // reset of loaded in between, every later call would run it again.
            onFinish()
        } else {
            // The first call after a reset only flips the flag.
            loaded = true
        }
    }

    fun refreshBrowseCategories(onFinish: () -> Unit) {
        // This must be cleared before the reads start; a true left from an earlier load would let
        // the first parse run onFinish too early.
        loaded = false
        val ref = FirebaseDatabase.getInstance().reference.child("appSettings").child("browse")
        // The two nodes are read independently, so their results may arrive in either order; each
        // callback wrapper is given onFinish.
        fetchIfOnline(ref.child("seasonal"), AdapterWrapper(onFinish))
        fetchIfOnline(ref.child("standard"), ControllerWrapper(onFinish, 7))
    }

    /** Reads source once and reports to callback (the one version: app.prinetix.fetchIfOnline). */
    fun fetchIfOnline(source: Query, callback: ResultCallback) = app.prinetix.fetchIfOnline(source, callback)
}
