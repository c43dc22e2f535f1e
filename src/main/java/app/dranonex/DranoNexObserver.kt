/*
 * Updates the vote screen's views from results passed through Callback2, with the kind chosen at
 * construction deciding how the untyped param is cast and which views change. Kinds 0 and 2 fill
 * the two book lists with a BookListAdapter, and each list gets a BookSelectionHandler of the
 * matching kind. Kind 1 handles an end-date value, and any other kind reads a campaign document to
 * pick the campaign or winners layout. Every branch reads fragment.dranoNexBinding, so the
 * fragment's binding must exist when this is invoked.
 */
package app.dranonex

import android.view.View
import app.ui.adapters.BookListAdapter
import app.ui.adapters.BookListType
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.VotableBook
import com.quaredex.book.ui.fragments.mvvm.dranoNex.DranoNexVoteFragment
import db.Callback2
import java.text.SimpleDateFormat

class DranoNexObserver(
    private val fragment: DranoNexVoteFragment,
    private val kind: Int,
) : Callback2 {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // Only the List type is checked at runtime, not its element type, so a mismatched
                // element fails later when it is read.
                val books = param as List<VotableBook>
                val binding = fragment.dranoNexBinding
                if (books.isNotEmpty()) {
                    binding.votableBooksList.adapter = BookListAdapter(BookListType.WINNING_BOOK, books, BookSelectionHandler(fragment, 0))
                    binding.noCampaignContainer.visibility = View.VISIBLE
                } else {
                    binding.noCampaignContainer.visibility = View.GONE
                }
            }
            1 -> {
                val endDateMillis = param as Long?
                val binding = fragment.dranoNexBinding
                // Null and 0 are both treated as having no end date.
                if (endDateMillis != null && endDateMillis != 0L) {
                    binding.campaignEndDateText.text = endDateMillis.toString()
                } else {
                    binding.userVotesContainer.visibility = View.GONE
                }
            }
            2 -> {
                val books = param as List<VotableBook>
                if (books.isNotEmpty()) {
                    val binding = fragment.dranoNexBinding
                    binding.winnersList.adapter = BookListAdapter(BookListType.VOTABLE_BOOK, books, BookSelectionHandler(fragment, 1))
                }
                // The available vote count is refreshed even when no books arrived.
                fragment.dranoNexViewModel.availableVotesLiveData.value = User.availableBookVotes()
            }
            else -> {
                val campaignSnapshot = param as DocumentSnapshot?
                val binding = fragment.dranoNexBinding
                // A null snapshot, or one without data, gives the same layout as an inactive
                // campaign.
                if (campaignSnapshot?.data != null) {
                    // A missing or non-Boolean isActive field makes this cast throw; endDate below
                    // has the same rule for Timestamp.
                    val isActive = campaignSnapshot.get("isActive") as Boolean
                    if (isActive) {
                        val endDate = campaignSnapshot.get("endDate") as Timestamp
                        // The date is formatted with the device's default locale and time zone.
                        val formattedDate = SimpleDateFormat("EEE, MMM d").format(endDate.toDate())
                        val votesTitle = fragment.getString(R.string.community_picks_campaign_ends_on_text, formattedDate)
                        binding.votesTitleText.text = votesTitle
                        binding.activeCampaignContainer.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the hidden container's space in the
                        // layout.
                        binding.votesWinnersContainer.visibility = View.INVISIBLE
                    } else {
                        binding.activeCampaignContainer.visibility = View.INVISIBLE
                        binding.votesWinnersContainer.visibility = View.VISIBLE
                    }
                } else {
                    binding.activeCampaignContainer.visibility = View.INVISIBLE
                    binding.votesWinnersContainer.visibility = View.VISIBLE
                }
            }
        }
    }
}
