/*
 * One click listener that dispatches on its action id, reading target, primary and secondary as
 * different types in each branch. Action 0 adds or removes a book favorite in Firebase Realtime
 * Database, choosing by the heart image's tag, and sends an analytics event. Action 1 passes a
 * search result and its position to a SearchActionHandler, and action 2 copies a checkbox into a
 * filter and notifies the adapter's callback. Any other id opens the app's system settings page,
 * sets a shared boolean and dismisses the dialog.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.callbacks.SwitchingOnCompleteListener
import app.search2.SearchActionHandler
import app.ui.adapters.ClippedItemViewHolder
import app.ui.adapters.MultiTypeAdapter
import com.quaredex.book.R
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.NfxMediaContentItem
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.search.FilterObject
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.FirebaseDatabase
import kotlin.jvm.internal.Ref

class ViewClickHandler(
    private val target: Any,
    private val primary: Any,
    private val secondary: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val imageFavorite = target as ImageView
                val activity = primary as WatchBranchingActivity
                val nfxMedia = secondary as Book
                // Only the tag "inactive" adds a favorite; any other tag, null included, takes the
                // removal path.
                if (imageFavorite.tag == "inactive") {
                    val favorite =
                        Favorite(nfxMedia.id, "book", (System.currentTimeMillis() / 1000).toInt())
                    // push() here only makes a new child key; nothing is written at this
                    // reference.
                    val push = FirebaseDatabase.getInstance().reference.child("users").child(User.uid)
                        .child("favorites").push()
                    val key = push.key
                    // With no key, no favorite is written and the icon is left alone, but the
                    // favorite analytics event below is still sent.
                    if (key == null) {
                        Log.w(
                            activity.logTag,
                            "Couldn't get push key for favorites."
                        )
                        MaterialAlertDialogBuilder(
                            activity,
                            0
                        ).setTitle("Something went wrong")
                            .run {
                                setMessage("Please try again later or contact support.")
                                setPositiveButton(R.string.all_ok, null)
                            }.show()
                    } else {
                        // The write uses the pushed key, and the icon is set to active at once,
                        // without waiting; the write's outcome goes to SwitchingOnCompleteListener
                        // with the key and favorite.
                        FirebaseDatabase.getInstance().reference.child("users")
                            .child(User.favoritesId())
                            .child("favorites").child(key)
                            .setValue(favorite).addOnCompleteListener(
                                SwitchingOnCompleteListener(
                                    key,
                                    favorite,
                                    activity,
                                    2
                                ) as OnCompleteListener<Void>
                            )
                        activity.updateFavoriteIcon(true)
                    }
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.mediaFaveEvent(
                            nfxMedia, true
                        )
                    )
                } else {
                    // Removal needs the stored favoriteId; when it is null nothing is deleted and
                    // the icon stays, though the unfavorite event is still sent. Setting null
                    // deletes the node.
                    activity.getViewModel().favoriteId?.also { key ->
                        FirebaseDatabase.getInstance().reference.child("users")
                            .child(User.favoritesId())
                            .child("favorites").child(key)
                            .setValue(null).addOnCompleteListener(
                                TaskCompleteHandler(
                                    0,
                                    key,
                                    activity,
                                ) as OnCompleteListener<Void>
                            )
                        activity.updateFavoriteIcon(false)
                    }
                    AnalyticsTracker.trackEvent(
                        AnalyticsEvents.mediaFaveEvent(
                            nfxMedia, false
                        )
                    )
                }
            }
            1 -> {
                // NO_POSITION becomes null, so the handler gets a null position when the holder is
                // no longer bound.
                val position = (secondary as ClippedItemViewHolder).adapterPosition.takeIf { it != androidx.recyclerview.widget.RecyclerView.NO_POSITION }
                val item = primary as NfxMediaContentItem
                (target as SearchActionHandler)(item, position)
            }
            // The filter's active state is updated before the callback runs, so the callback sees
            // the new value; it receives the filter and true.
            2 -> {
                (target as FilterObject).active = (primary as CheckBox).isChecked
                ((secondary as MultiTypeAdapter).callback as (Any?, Any?) -> Any?)(target, true)
            }
            else -> {
                // After opening the app's details page in settings, the shared BooleanRef is set
                // to true so code holding the same reference can tell settings were opened, then
                // the dialog is dismissed.
                val fragmentSettings = target as Activity
                fragmentSettings.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragmentSettings.packageName, null)
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                (primary as Ref.BooleanRef).element = true
                (secondary as androidx.appcompat.app.AlertDialog).dismiss()
            }
        }
    }
}
