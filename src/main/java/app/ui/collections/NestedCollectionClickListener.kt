package app.ui.collections

import android.view.View
import app.prinetix.DeepLinks
import app.prinetix.EntityType
import com.quaredex.book.ui.activities.CollectionActivity
import com.quaredex.book.ui.fragments.collections.NestedCollectionFragment

class NestedCollectionClickListener(
    val fragment: NestedCollectionFragment,
    val actionType: Int
) : View.OnClickListener {

    // 0: go back, anything else: share the collection
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // Inside CollectionActivity, Back is delegated to it. Anywhere else the host's
                // back dispatcher handles it.
                if (fragment.activity is CollectionActivity) {
                    val activity = fragment.activity as? CollectionActivity
                    activity?.onBackPressed()
                } else {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            else -> {
                // Kind 1 selects the share branch. Kind 0 would cast the link result to
                // GroupCollection.
                DeepLinks.createShareLink(EntityType.COLLECTION, fragment.collectionId,  GroupCollectionShareHandler(fragment, 1))
            }
        }
    }
}
