package app.ui.collections

import android.view.View
import app.prinetix.DeepLinks
import app.prinetix.ShareTarget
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
                // Inside CollectionActivity, Back is delegated to it. Anywhere else, S() is called
                // on whatever o() returns.
                if (fragment.k() is CollectionActivity) {
                    val activity = fragment.k() as? CollectionActivity
                    activity?.onBackPressed()
                } else {
                    val activity = fragment.k()
                    val router = activity?.o()
                    router?.S()
                }
            }
            else -> {
                // Kind 1 selects the share branch. Kind 0 would cast the link result to
                // GroupCollection.
                DeepLinks.createShareLink(ShareTarget.COLLECTION, fragment.collectionId,  GroupCollectionShareHandler(fragment, 1))
            }
        }
    }
}
