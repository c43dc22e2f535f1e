/*
 * Handles a click on a collection screen according to the action code fixed at construction.
 * Depending on that code, it opens account creation in the auth screen, navigates back, or
 * requests a share link for the fragment's collection. Each listener instance therefore serves a
 * single kind of button.
 */
package app.ui.collections

import android.content.Intent
import android.view.View
import app.prinetix.AuthDirectPath
import app.prinetix.DeepLinks
import app.prinetix.EntityType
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
                // Nothing happens without a context.
                fragment.context?.let {
                    // The extra asks AuthActivity for account creation. NEW_TASK together with
                    // CLEAR_TASK clears the current task, so Back cannot return to this screen.
                    val intent = Intent(fragment.context, AuthActivity::class.java)
                    AuthDirectPath.AUTH_DIRECT_PATH_LOGIN
                    intent.putExtra(
                        "authDirectPathCreateAccount",
                        true
                    )
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    it.startActivity(intent)
                }

            }
            1 -> {
                // Inside CollectionActivity, Back is delegated to it. Anywhere else the host's
                // back dispatcher handles it.
                if (fragment.activity is CollectionActivity) {
                    val activity = fragment.activity as? CollectionActivity
                    activity?.onBackPressed()
                } else {
                    // If the fragment has no activity, the safe calls make the click do nothing.
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            else -> {
                // Any code other than 0 or 1, such as 2 or -1, shares the collection. The created
                // link is handed to the fragment's onShareLinkCreated.
                DeepLinks.createShareLink(EntityType.COLLECTION, fragment.collectionId,  fragment::onShareLinkCreated)
            }
        }
    }
}
