/*
 * Click handler for FavoritesFragment: num 0 finishes the current activity and starts
 * MainActivity, and any other num toggles edit mode on the favourites and collections lists.
 */
package app.ebook

import android.content.Intent
import android.view.View
import com.quaredex.book.R
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.fragments.FavoritesFragment

class FavoritesClickListener(
    val fragment: FavoritesFragment,
    val num: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when (num) {
            0 -> {
                val activity = fragment.requireActivity()
                activity.finish()
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            else -> {
                fragment.favoritesAdapter?.let{ fragmentAdapter ->
                    if (! fragmentAdapter.isEditing){
                        fragmentAdapter.isEditing = true
                        fragment.collectionsAdapter?.editMode = true
                        fragmentAdapter.notifyDataSetChanged()
                        fragment.collectionsAdapter?.notifyDataSetChanged()
                        fragment.favoritesBinding.actionButton.text = fragment.getString(R.string.all_done)
                    }
                    else fragment.resetEditMode()
                }
            }
        }
    }
}
