/*
 * Opens a home-screen collection when its header is tapped, then records the open in analytics.
 * The kind flag picks the route. For 0, the id goes to the collection screen and collection must
 * be a Collection. Any other kind sends it to the nested collection screen and expects a
 * GroupCollection. Both routes build the same navigation bundle from collectionId, then report the
 * tap with the holder's 1-based row and the position value.
 */
package app.ui.adapters

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import com.quaredex.book.R
import com.quaredex.book.data.db.Collection
import com.quaredex.book.data.db.GroupCollection
import java.util.HashMap

class CollectionClickListener(
    val collectionId: String?,
    val holder: ColorAwareViewHolder,
    val collection: Any,
    val position: Int,
    val kind: Int // 0 = single collection (shelf), 1 = group collection (nested)
) : View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // Only 0 is matched exactly; every other kind value takes the group-collection branch.
        when (kind) {
            0 -> {
                val map = HashMap<String, Any>()
                // A null id throws before any navigation or tracking, so that tap records nothing.
                if (collectionId == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
                map["id"] = collectionId
                try {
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
                } catch (e: Exception) {
                    // Navigation failures are ignored
                }
                // Tracking runs after the try block, so the open is recorded even when navigation
                // failed. The cast throws if a kind 0 listener was given something other than a
                // Collection.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.layoutCollectionOpenEvent(
                        (collection as Collection),
                        holder.bindingAdapterPosition + 1,
                        position
                    )
                )
            }

            else -> {
                val map = HashMap<String, Any>()
                if (collectionId == null) {
                    throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
                }
                map["id"] = collectionId
                // Unlike the kind 0 branch, navigation here is not wrapped, so a failure
                // propagates and the tracking call below is never reached.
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
                navController.navigate(R.id.action_homeFragment_to_nestedCollectionFragment, bundle, null)
                // bindingAdapterPosition + 1 turns the zero-based row into a 1-based one, so the
                // third row reports 3.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.groupCollectionOpenEvent(
                        "layout",
                        (collection as GroupCollection),
                        holder.bindingAdapterPosition + 1,
                        position
                    )
                )
            }
        }
    }
}
