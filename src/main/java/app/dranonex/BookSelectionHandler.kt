/*
 * Reacts to a tap on a book in one of the fragment's lists, and the kind given at construction
 * picks the action; votesCount is not read.
 */
package app.dranonex

import android.content.Intent
import app.ebook.BookVoteFragment
import com.quaredex.book.data.db.VotableBook
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment

class BookSelectionHandler(
    private val fragment: DranoNexVoteFragment,
    private val kind: Int,
) : (VotableBook, Int) -> Unit {

    /**
     * Kind 0 is the handler the observer attaches to the WINNING_BOOK list, and kind 1 is attached
     * to the VOTABLE_BOOK list.
     */
    override fun invoke(votableBook: VotableBook, votesCount: Int) {
        when (kind) {
            0 -> {
                if (votableBook.isReleased) {
                    // context?.let skips the launch when the fragment is detached, so
                    // requireContext inside the block cannot throw.
                    fragment.context?.let { context ->
                        val intent = Intent(fragment.requireContext(), ReadActivity::class.java)
                        intent.putExtra("BOOK_UID", votableBook.id)
                        intent.putExtra("IS_PICKS_WINNER", true)
                        context.startActivity(intent)
                    }
                } else {
                    // Showing the dialog through the child fragment manager ties it to this
                    // fragment's lifecycle.
                    BookVoteFragment(votableBook, 2).show(fragment.childFragmentManager, "")
                }
            }
            else -> {
                BookVoteFragment(votableBook, 1).show(fragment.childFragmentManager, "")
            }
        }
    }
}
