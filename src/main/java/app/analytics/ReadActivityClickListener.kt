/*
 * Handles every click on the read screen with one listener, choosing what to do by the action code
 * given at construction. The codes cover toggling the book as a favorite in the Firebase Realtime
 * Database, back navigation through the resources bottom sheet and the fragment back stack,
 * sharing a generated deep link, two purchase checks, toggling the sheet, opening the purchase
 * page after a media_buy analytics event, showing the book activities fragment, and sending an
 * activity request. Most branches read state from the activity's view model and binding, and
 * several act only while uiEvent is true.
 */
package app.analytics

import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.Event
import com.google.android.gms.tasks.OnCompleteListener
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import app.callbacks3.ActionHandler
import app.callbacks3.SwitchedBinaryCallback
import app.callbacks3.TaskCompleteHandler
import app.prinetix.ActiveState
import app.prinetix.AlertDialogs
import app.prinetix.ContentLockReason
import app.prinetix.DeepLinks
import app.prinetix.EntityType
import app.prinetix.GlobalState
import app.reader2.BookActivitiesFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.R
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.mvvm.ReadActivity

class ReadActivityClickListener(private val activity: ReadActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // A missing active network gives null capabilities and counts as offline; in that
                // case the offline dialog replaces the whole favorite toggle.
                val manager = App.context.getSystemService("connectivity") as ConnectivityManager
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    AlertDialogs.createOfflineNoticeDialog(activity, false).show()
                }
                else {
                    // Adds or removes the current book from the user's favorites
                    if (activity.readActivityViewModel.uiEvent.value == true) {
                        // The view's tag holds its ActiveState, so an ACTIVE tag means the book is
                        // already a favorite and this click removes it.
                        if (view.tag == ActiveState.ACTIVE) {
                            val favoriteId = activity.favoriteId
                            val onRemoved = ActionHandler(6, view, activity)
                            // With no stored favoriteId, nothing is written and onRemoved runs at
                            // once with false. Otherwise the node
                            // users/<favoritesId>/favorites/<favoriteId> is set to null, and the
                            // completion handler receives onRemoved.
                            if (favoriteId == null || FirebaseDatabase.getInstance().reference.child("users").child(User.favoritesId())
                                    .child("favorites").child(favoriteId).setValue(null)
                                    .addOnCompleteListener(TaskCompleteHandler(7, favoriteId, onRemoved) as OnCompleteListener<Void>) == null) {
                                onRemoved.invoke(false)
                            }
                        } else {
                            val x = SwitchedBinaryCallback(1, activity, view)
                            // The time is kept in seconds and then narrowed to Int. For example,
                            // 1700000000123 ms becomes 1700000000.
                            val timestamp = System.currentTimeMillis()/1000
                            val favoritedBook=Favorite(GlobalState.lastMessage,"book",timestamp.toInt())
                            val favoritesCollection = FirebaseDatabase.getInstance().reference.child("users")
                            val user = User
                            // push() only generates a fresh unique child key on the client;
                            // nothing is stored until the setValue call below.
                            val favoritesDocument = favoritesCollection.child(user.uid).child("favorites").push().key
                            var favId : String?
                            if (favoritesDocument != null) {
                                favId = user.favoritesId()
                                FirebaseDatabase.getInstance().reference.child("users").child(favId).child("favorites").child(favoritesDocument).setValue(favoritedBook).
                                    addOnCompleteListener(TaskCompleteHandler(6, favoritesDocument, favoritedBook) as OnCompleteListener<Void>)
                                // Success and the new key are reported as soon as the write
                                // starts, without waiting for the completion listener.
                                x.invoke(true, favoritesDocument)
                            }
                            else {
                                // If no key could be generated, failure is reported with no id.
                                x.invoke(false, null)
                            }
                        }
                    }
                }
            }
            1 -> {
                // While the activities fragment is open (action 7 sets this lock), back pops that
                // fragment and clears the lock, leaving the sheet untouched.
                if(activity.bottomSheetLocked) {
                    activity.supportFragmentManager.popBackStack()
                    activity.bottomSheetLocked = false
                } else {
                    val behavior = activity.bookResourcesBottomSheetBehavior
                    // Back first collapses an expanded sheet. Otherwise it shows a pending
                    // session-end upsell once, clearing the flag before showing it. The activity
                    // finishes only when neither case applies.
                    if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else if (activity.sessionEndPending) {
                        activity.sessionEndPending = false
                        activity.showUpsellFor(ContentLockReason.SESSION_END)
                    } else {
                        activity.finish()
                    }
                }
            }
            2 -> {
                val manager = App.context.getSystemService("connectivity") as ConnectivityManager
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                // Unlike action 0, the offline dialog here does not stop the share, so the deep
                // link is still requested.
                if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    AlertDialogs.createOfflineNoticeDialog(activity, false).show()
                }
                val viewModel = activity.readActivityViewModel
                val callback = ReadActivityCallback(activity, 0)
                if (viewModel.uiEvent.value == true) {
                    val book = viewModel.book
                    if (book != null) {
                        // WIP books are linked as PACKAGED_MEDIA and all others as NFX_MEDIA. The
                        // ActionHandler receives the book and a kind-0 ReadActivityCallback, which
                        // shares a link or shows an error toast.
                        DeepLinks.generateDeepLinkSynchronous(if(book.isWip) EntityType.PACKAGED_MEDIA else EntityType.NFX_MEDIA, book.id, ActionHandler(22, callback, book))
                    }
                }
            }
            // Both purchase actions make the same call and differ only in the boolean argument.
            3 -> {
                activity.checkPurchasesAndTrack(true)
            }
            4 -> {
                activity.checkPurchasesAndTrack(false)
            }
            5 -> {
                if (activity.readActivityViewModel.uiEvent.value == true) {
                    val behavior = activity.bookResourcesBottomSheetBehavior
                    // A collapsed sheet expands; any other state, expanded or otherwise, collapses
                    // it.
                    behavior.state = if(behavior.state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            6 -> {
                val book = activity.readActivityViewModel.book

                if (book != null) {
                    // The book counts as a favorite when any entry in User.favorites has type book
                    // and the current book's id; one match sets is_favorite to true.
                    val favoritedAs = User.favorites.filter { it.value.type == "book" && it.value.id==activity.readActivityViewModel.book?.id }
                    val isFavorite = favoritedAs.isNotEmpty()
                    val offlineAvailable = activity.readActivityViewModel.downloaded.value == true
                    val passData = User.premiumPass

                    // linkedMapOf keeps the event fields in insertion order. When no premium pass
                    // exists, the nullable pass fields pass through toString and are sent as the
                    // text null.
                    val analyticsData = linkedMapOf(
                        "book" to StringValue(book.title),
                        "book_id" to StringValue(book.id),
                        "is_premium_content" to BooleanValue(book.isPremium()),
                        "partner_id" to StringValue(book.premiumPartnerId),
                        "pass_provider" to StringValue(passData?.passProviderName.toString()),
                        "pass_provider_id" to StringValue(passData?.passProviderId.toString()),
                        "book_sticker_id" to StringValue(passData?.stickerId.toString()),
                        "is_favorite" to BooleanValue(isFavorite),
                        "is_downloaded" to BooleanValue(offlineAvailable)
                    )

                    // Merge in the premium site's analytics payload
                    val premiumSite = (User.premiumStatus?.premiumSite)
                    // Premium site keys overwrite same-named keys above while keeping their
                    // original place in the linked map; for example, a payload key book_id
                    // replaces the book's id value.
                    premiumSite?.analyticsPayload?.forEach { (key, value) ->
                        analyticsData[key] = StringValue(value.toString())
                    }

                    AnalyticsTracker.trackEvent(Event("media_buy", analyticsData))
                }
                // This step runs whether or not a book is loaded, before the purchase page opens.
                ReadActivity.resumePlaybackIfPlaying(activity)

                val link = activity.readActivityViewModel.book?.purchaseBookLink()
                val bookWebPage = Uri.parse(link)
                // ACTION_VIEW hands the purchase link to whichever installed app handles that URI.
                activity.startActivity(Intent(Intent.ACTION_VIEW, bookWebPage))
            }
            7 -> {
                ReadActivity.resumePlaybackIfPlaying(activity)
                // Setting the lock makes the back action (code 1) pop this fragment instead of
                // driving the sheet.
                activity.bottomSheetLocked = true
                // commit(true) allows state loss, so the transaction goes ahead even after the
                // activity has saved its state.
                activity.supportFragmentManager.commit(true) {
                    // The four animations apply, in order, on enter, exit, pop enter and pop exit.
                    setCustomAnimations(
                        R.animator.slide_right_in,
                        R.animator.slide_left_out,
                        R.animator.slide_left_in,
                        R.animator.slide_right_out
                    )
                    add(activity.readActivityBinding.bookResources.activitiesSection.id, BookActivitiesFragment())
                    // This back stack entry is the one that popBackStack in action 1 removes.
                    addToBackStack("all_book_activities")
                }
            }
            else -> {
                // Every action code not matched above falls through to this activity request
                // branch.
                val book = activity.readActivityViewModel.book
                if(book != null) {
                    val requestSentText = activity.readActivityBinding.bookResources.activitiesRequestView

                    // The request view is disabled, made unclickable and greyed out with
                    // confirmation text, so it cannot send the request again while it stays in
                    // this state.
                    requestSentText.isEnabled = false
                    requestSentText.isClickable = false
                    requestSentText.isFocusable = false
                    requestSentText.setTextColor(ContextCompat.getColor(requestSentText.context, R.color.nfx_gray_dark))
                    requestSentText.text = activity.getString(R.string.book_resources_request_sent)

                    val analyticsData = linkedMapOf(
                        "book_id" to StringValue(book.id)
                    )
                    AnalyticsTracker.trackEvent(Event("book_activity_request", analyticsData))
                }
            }
        }
    }
}
