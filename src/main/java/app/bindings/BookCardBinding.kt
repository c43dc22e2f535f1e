package app.bindings

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.databinding.AbstractBookItemBinding
import app.databinding.ActionCardBaseBinding
import app.databinding.CoverImageBaseBinding

/**
 * One votable-book card, whichever layout was inflated for it: a winning book (kind 2) or a
 * votable book with its vote controls (kind 1). Views the card's layout lacks are null.
 */
class BookCardBinding(val winningBook: AbstractBookItemBinding?, val actionCard: ActionCardBaseBinding?, val kind: Int) {
    val root: View get() = winningBook?.root ?: actionCard!!.root
    val bookBinding: CoverImageBaseBinding? get() = winningBook?.bookBaseInclude ?: actionCard?.includedItemBinding
    val titleView: TextView? get() = actionCard?.tvActionCardTitle
    val voteCountView: TextView? get() = actionCard?.tvActionCardSubtitle
    val voteIcon: ImageView? get() = actionCard?.ivActionCardIconImage
    val voteButton: Button? get() = actionCard?.btnActionCardActionBtn
}
