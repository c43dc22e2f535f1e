package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaredex.book.data.db.Collection

/** The collection a CollectionFragment shows; kept across configuration changes. */
class CollectionViewModel : ViewModel() {
    val collection = MutableLiveData<Collection?>()
}
