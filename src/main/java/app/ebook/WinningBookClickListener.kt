package app.ebook

import android.content.Intent
import android.net.Uri
import android.view.View
import com.quaredex.book.data.db.VotableBook

/** The winning book's screen: [kind] 0 closes it, any other opens the book's order page. */
class WinningBookClickListener(val owner: BookVoteFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> owner.dismiss()
            else -> (owner.primary as VotableBook).purchaseLinkURL?.let {
                owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
    }
}
