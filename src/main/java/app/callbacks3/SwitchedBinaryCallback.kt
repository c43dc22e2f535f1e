/*
 * Holds one two-argument callback that runs one of six unrelated handlers, chosen by caseIndex.
 * The handlers are: a failed subscription purchase, the result of adding a book to favorites,
 * deleting a favorite collection, two versions of a role-prompt cascade, and moving a player to a
 * new scene. The fields target and extra are fixed when the callback is built, while first and
 * second come from each call. Every branch casts these values to the types it expects.
 */
package app.callbacks3

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import app.analytics2.StringValue
import app.ebook.ItemRemovalAction
import app.prinetix.ActiveState
import app.prinetix.PrinetixPlayer
import app.ui.adapters.CollectionAdapter
import account.ui.EditAccountDetailsFragment
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.MediaType
import com.quaredex.book.data.db.Scene
import com.quaredex.book.data.db.userRole.UserRolePrompt
import com.quaredex.book.data.db.userRole.UserRolePromptChoices
import com.quaredex.book.data.db.userRole.UserRolePromptWithCustomSelection
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.FavoritesFragment
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchasesError
import onboarding.UserRolesFragment
import kotlin.jvm.internal.Ref
import android.util.Log

/**
 * caseIndex 0 to 4 each select one branch, and any other value selects the scene-advance branch.
 */
class SwitchedBinaryCallback(
    val caseIndex: Int,
    val target: Any?,
    val extra: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Always returns Unit. If the arguments do not match the casts of the selected case, a
     * ClassCastException is thrown.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Failed subscription purchase: log it and report it to analytics.
                val error = first as PurchasesError
                val cancelled = second as Boolean
                val activity = target as SubscriptionPurchaseActivity
                // A cancelled purchase replaces the error's message with fixed text. For example,
                // cancelled = true gives "user canceled purchase" whatever error.message holds.
                val reason = if (cancelled) "user canceled purchase" else error.message
                Log.e("BaseBillingActivity", "failed subscription purchase, error = $reason")
                // Reported with success false, together with the upsell origin and the product id
                // of the Package held in extra.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.subscribeEvent(activity.upsellOrigin, reason, (extra as Package).product.id, false)
                )
            }

            1 -> {
                // Result of adding the current book to the favorites.
                val needsLogin = first as Boolean
                val title = second as String?
                val activity = target as ReadActivity
                // When first is true, the title is stored, extra's tag is set to ACTIVE and the
                // icon is refreshed. Analytics is sent only if the view model still has a book.
                // When first is false, only a toast is shown.
                if (needsLogin) {
                    activity.savedTitle = title
                    (extra as View).tag = ActiveState.ACTIVE
                    activity.updateFavoriteIcon()
                    activity.readActivityViewModel.book?.let { book ->
                        AnalyticsTracker.trackEvent(AnalyticsEvents.mediaFaveEvent(book, true))
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.read_activity_favorite_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            2 -> {
                // Deleting a collection from the favorites list, with analytics.
                val collectionId = first as String
                val index = second as Int
                val fragment = target as FavoritesFragment
                // The collection is read before deleteFavorite is called, so the analytics event
                // below describes this entry whatever the removal callback later does to the list.
                val collection = fragment.favoriteCollections[index]
                // The list item is removed only inside deleteFavorite's callback, while the
                // analytics event is tracked as soon as deleteFavorite returns.
                FavoritesFragment.deleteFavorite(collectionId) { ItemRemovalAction(fragment, index, extra as CollectionAdapter, 0).invoke() }
                AnalyticsTracker.trackEvent(
                    Event(
                        "favorite_delete",
                        buildMap {
                            put("collection_id", StringValue(collection.id))
                            put(
                                "collection_content_type", StringValue(
                                    when {
                                        // Video is checked first, so features containing both book
                                        // and scene_video give "video". Every other set, including
                                        // an empty one, gives "book".
                                        collection.features.contains(MediaType.corpus_video) ||
                                            collection.features.contains(MediaType.scene_video) -> "video"
                                        collection.features.contains(MediaType.book) -> "book"
                                        else -> "book"
                                    }
                                )
                            )
                        }
                    )
                )
            }

            3 -> {
                // A role prompt choice was selected: drop later prompts and show the next one.
                val position = first as Int
                val choices = second as UserRolePromptChoices
                val fragment = target as EditAccountDetailsFragment
                val selections = extra as RecyclerView
                // Everything after the chosen position is dropped, unless nothing follows it.
                // Example: size 4 and position 1 gives 2 < 4, so lastIndex is 3, rows 2 and 3 are
                // removed, and the adapter is told (2, 2). Position 3 or NO_POSITION (-1) removes
                // nothing.
                if (position != RecyclerView.NO_POSITION && position + 1 < fragment.customSelections.size) {
                    // The selected role is cleared before the later prompts go, so a role picked
                    // in a removed prompt does not stay set.
                    fragment.editAccountDetailsViewModel.userRole.value = null
                    val lastIndex = fragment.customSelections.size - 1
                    // Clearing the subList view removes those rows from the backing list itself,
                    // which must happen before the adapter is notified.
                    fragment.customSelections.run { subList(position + 1, size) }.clear()
                    selections.adapter?.notifyItemRangeRemoved(position + 1, lastIndex - position)
                }
                // The next prompt is appended only if pendingPrompts holds an entry for its key.
                // Otherwise the list ends at the chosen prompt.
                choices.nextPrompt?.run {
                    fragment.pendingPrompts?.get(this)?.let {
                        fragment.addPromptWithSelection(it) {
                            // The prompt just appended is the last row.
                            selections.adapter?.notifyItemInserted(fragment.customSelections.size - 1)
                        }
                    }
                }
                // A choice with no role leaves userRole as it is (null if rows were just dropped).
                // A choice with a role sets isSelectionPending before publishing the role.
                choices.role?.let {
                    fragment.isSelectionPending = true
                    fragment.editAccountDetailsViewModel.userRole.value = choices.role
                }
            }

            // Same cascade as case 3, but on UserRolesFragment, looking up the next prompt in
            // roleMap and appending it directly.
            4 -> {
                // A role prompt choice was selected: drop later prompts and append the next one.
                val position = first as Int
                val choices = second as UserRolePromptChoices
                val fragment = target as UserRolesFragment
                val selections = extra as RecyclerView
                if (position != RecyclerView.NO_POSITION && position + 1 < fragment.roleItems.size) {
                    fragment.userRolesViewModel.selectedRole.value = null
                    val lastIndex = fragment.roleItems.size - 1
                    fragment.roleItems.run { subList(position + 1, size) }.clear()
                    selections.adapter?.notifyItemRangeRemoved(position + 1, lastIndex - position)
                }
                choices.nextPrompt?.run {
                    (fragment.roleMap[this] as UserRolePrompt?)?.let { nextPrompt ->
                        nextPrompt.choices?.let { choice ->
                            val customButton = UserRolePromptChoices(null, null, null)
                            // An all-null choice is inserted at the front as a custom-selection
                            // entry. The contains check relies on UserRolePromptChoices equality
                            // to stop it being added twice when a prompt is shown again.
                            if (!choice.contains(customButton)) choice.add(0, customButton)
                        }
                        fragment.roleItems.add(UserRolePromptWithCustomSelection(nextPrompt))
                        // The insert is reported at size - 1 because the wrapper was just appended
                        // as the last row.
                        selections.adapter?.notifyItemInserted(fragment.roleItems.size - 1)
                    }
                }
                choices.role?.let {
                    fragment.userRolesViewModel.selectedRole.value = choices.role
                }
            }

            else -> {
                // Advance the player to a later scene and preload its upcoming videos.
                val currentSceneIndex = first as Int
                val scene = second as Scene
                val currentSceneIndexRef = target as Ref.IntRef
                // The index only moves forward. Example: with the ref at 2, a call with 3 advances
                // the player and stores 3, while later calls with 3, 2 or 1 are ignored.
                if (currentSceneIndex > currentSceneIndexRef.element) {
                    currentSceneIndexRef.element = currentSceneIndex
                    val prinetixPlayer = extra as PrinetixPlayer
                    // The scene is set before notifying and preloading, because
                    // collectUpcomingVideos is given currentScene and so must see the new scene.
                    prinetixPlayer.currentScene = scene
                    prinetixPlayer.sceneListener?.onSceneChanged(scene)
                    prinetixPlayer.preloadVideos(prinetixPlayer.collectUpcomingVideos(prinetixPlayer.currentScene))
                }
            }
        }
        return Unit
    }
}
