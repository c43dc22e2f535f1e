/*
 * Handles a tap on one collection inside a nested collection row: it reports the open to
 * analytics, then navigates to the collection screen with that collection's id. Implementing the
 * (Collection) -> Unit function type lets an instance be passed directly as the selection
 * callback. The kind flag only changes how the parent group is found for the analytics event. Both
 * branches navigate to the same destination with the same kind of bundle.
 */
package app.ui.adapters

import android.os.Bundle
import androidx.navigation.findNavController
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import com.quaredex.book.R
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.data.db.NestedCollectionContentItem
import com.quaredex.book.data.db.repositories.CollectionRepository
import java.util.HashMap

/**
 * item is the row's model. It is read as a NestedCollectionContentItem for kind 0 and as a
 * GroupCollection for any other kind, and a mismatch fails on the cast.
 */
class CollectionSelectHandler(
    val holder: ColorAwareViewHolder,
    val position: Int,
    val item: Any,
    val kind: Int // 0 = nested carousel, 1 = nested shelf
) : (Collection) -> Unit {
    override fun invoke(collection: Collection) {
        when (kind) {
            0 -> {
                // Tracking comes first, so the event is sent even if the id check below throws.
                // For kind 0 the parent group is looked up by the item's id, and !! throws if the
                // repository has none.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.nestedCollectionOpenEvent(
                        collection,
                        holder.bindingAdapterPosition + 1,
                        position,
                        CollectionRepository.getGroupCollection((item as NestedCollectionContentItem).id)!!,
                        true
                    )
                )
                val id = collection.id
                val map = HashMap<String, Any>()
                // A null id throws here, after the event was already sent, so no navigation
                // happens.
                if (id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
                map["id"] = id
                val navController = holder.binding.root.findNavController()
                val bundle = Bundle()
                if (map.containsKey("id")) {
                    bundle.putString("id", map["id"] as String)
                }
                // With only id in the map, the destination receives is_from_deep_link = false.
                if (map.containsKey("is_from_deep_link")) {
                    bundle.putBoolean("is_from_deep_link", map["is_from_deep_link"] as Boolean)
                } else {
                    bundle.putBoolean("is_from_deep_link", false)
                }
                navController.navigate(R.id.action_homeFragment_to_collectionFragment, bundle, null)
            }

            else -> {
                // Here item already is the parent group, so no repository lookup is needed.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.nestedCollectionOpenEvent(
                        collection,
                        holder.bindingAdapterPosition + 1,
                        position,
                        item as GroupCollection,
                        false
                    )
                )
                // Same id check and bundle as the kind 0 branch, again run only after tracking.
                val id = collection.id
                val map = HashMap<String, Any>()
                if (id == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
                map["id"] = id
                val navController = holder.binding.root.findNavController()
                val bundle = Bundle()
                if (map.containsKey("id")) {
                    bundle.putString("id", map["id"] as String)
                }
                if (map.containsKey("is_from_deep_link")) {
                    bundle.putBoolean("is_from_deep_link", map["is_from_deep_link"] as Boolean)
                } else {
                    bundle.putBoolean("is_from_deep_link", false)
                }
                navController.navigate(R.id.action_homeFragment_to_collectionFragment, bundle, null)
            }
        }
    }
}
