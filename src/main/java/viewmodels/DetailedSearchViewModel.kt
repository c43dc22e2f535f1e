package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Search state; the query is bound both ways to the search field. */
class DetailedSearchViewModel : ViewModel() {
    @JvmField
    val queryLiveData = MutableLiveData<String>()
}
