package app.ui.collections

import android.content.Intent
import android.view.View
import app.prinetix.AuthDirectPath
import app.prinetix.DeepLinks
import app.prinetix.ShareTarget
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.CollectionActivity
import com.quaredex.book.ui.fragments.collections.CollectionFragment

class CollectionClickListener(
    val fragment: CollectionFragment,
    val actionType: Int
) : View.OnClickListener {

    // 0: create an account, 1: go back, anything else: share the collection
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // Nothing happens when m() returns null.
                fragment.m()?.let {
                    val intent = Intent(fragment.m(), AuthActivity::class.java)
                    AuthDirectPath.AUTH_DIRECT_PATH_LOGIN
                    intent.putExtra(
                        "authDirectPathCreateAccount",
                        true
                    )
                    // Clearing the task leaves AuthActivity alone on the back stack, so Back does
                    // not return to the collection.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.startActivity(intent)
                }

            }
            1 -> {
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
                // The created link, or its absence, is handed to onShareLinkCreated.
                DeepLinks.createShareLink(ShareTarget.COLLECTION, fragment.collectionId,  fragment::onShareLinkCreated)
            }
        }
    }
}
