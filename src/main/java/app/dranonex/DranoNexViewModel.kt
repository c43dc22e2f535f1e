package app.dranonex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.quaredex.book.data.db.VotableBook

/**
 * Community picks: the current campaign, its votable books, the past winners and the end date,
 * read from Firestore. The campaign document is listened to, so a campaign that starts or ends
 * while the screen is open shows at once.
 */
class DranoNexViewModel : ViewModel() {
    @JvmField val votesLiveData = MutableLiveData<List<VotableBook>>()
    @JvmField val campaignLiveData = MutableLiveData<DocumentSnapshot?>()
    @JvmField val votesWinnersLiveData = MutableLiveData<List<VotableBook>>()
    @JvmField val endDateLiveData = MutableLiveData<Long?>()
    /** Votes the user has left to give, republished when the winners arrive. */
    @JvmField val availableVotesLiveData = MutableLiveData<Int>()

    private val campaignRegistration: ListenerRegistration

    init {
        val firestore = FirebaseFirestore.getInstance()
        campaignRegistration = firestore.collection("votingCampaigns").document("current")
            .addSnapshotListener { snapshot, error ->
                if (error != null) return@addSnapshotListener
                campaignLiveData.value = snapshot
                endDateLiveData.value = snapshot?.getLong("endDateMillis")
            }
        firestore.collection("votableBooks").get().addOnSuccessListener { result ->
            val books = result.documents.map { toVotableBook(it) }
            // DranoNexObserver kind 0 gives votesLiveData winner cards in the winners' list, kind 2
            // gives votesWinnersLiveData vote cards in the votable books' list.
            votesLiveData.value = books.filter { it.isWinner }
            votesWinnersLiveData.value = books.filter { !it.isWinner }
        }
    }

    override fun onCleared() {
        campaignRegistration.remove()
    }

    private fun toVotableBook(doc: DocumentSnapshot) = VotableBook(
        id = doc.id,
        title = doc.getString("title").orEmpty(),
        description = doc.getString("description"),
        votes = doc.getLong("votes") ?: 0,
        isWinner = doc.get("isWinner") == true,
        campaignWonOnTimestamp = doc.getLong("campaignWonOnTimestamp") ?: 0,
        purchaseLinkURL = doc.getString("purchaseLinkURL"),
        campaignId = doc.getString("campaignId"),
    )
}
