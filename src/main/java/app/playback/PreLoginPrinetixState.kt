package app.playback

import androidx.lifecycle.MutableLiveData
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData

/**
 * The pre-login sample's prinetix data as ActionHandler's last kind loads it: the data is kept
 * here and on the book, and [prinetixLoadStatus] turns true once data was found.
 */
class PreLoginPrinetixState(var book: Book?) {
    var prinetixData: NFXData? = null
    val prinetixLoadStatus = MutableLiveData<Boolean>()
}
