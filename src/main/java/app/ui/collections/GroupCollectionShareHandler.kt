/*
 * Serves as a callback that either passes a fetched collection to the nested fragment or shares a
 * created link through the system chooser, depending on the kind given at construction. The
 * argument's expected type depends on kind, so a handler should be passed only where the matching
 * value is delivered.
 */
package app.ui.collections

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.quaredex.book.R
import com.quaredex.book.data.db.GroupCollection
import com.quaredex.book.ui.fragments.collections.NestedCollectionFragment

class GroupCollectionShareHandler(
    val fragment: NestedCollectionFragment,
    val kind: Int
) : (Any?) -> Unit {

    // 0: bind a fetched collection, anything else: share the created link
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                // This is an unchecked cast: null or any argument of another type throws here.
                val collection = argument as GroupCollection
                fragment.bindCollection(collection)
                return Unit
            }
            else -> {
                // The cast allows null, so a missing link shows the generic error toast, while a
                // non-null value of another type still throws.
                val shareLink = argument as Uri?
                if (shareLink != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink.toString())
                    // The chooser is shown on every share, so the user picks the target app each
                    // time.
                    fragment.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            fragment.resources.getString(R.string.share_intent_chooser_title)
                        )
                    )
                } else {
                    Toast.makeText(
                        fragment.context,
                        R.string.all_generic_error_description,
                        Toast.LENGTH_LONG
                    ).show()
                }
                return Unit
            }
        }
    }
}
