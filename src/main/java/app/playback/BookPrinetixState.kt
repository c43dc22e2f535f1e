package app.playback

import androidx.lifecycle.MutableLiveData
import com.quaredex.book.data.db.Book
import com.quaredex.book.data.db.NFXData

/**
 * A book's prinetix data as ActionHandler kind 28 loads it: the data is kept here and on the
 * book, and [prinetixLoadStatus] turns true once data was found, so observers can start.
 */
class BookPrinetixState(var book: Book?) {
    var prinetixData: NFXData? = null
    val prinetixLoadStatus = MutableLiveData<Boolean>()
}
