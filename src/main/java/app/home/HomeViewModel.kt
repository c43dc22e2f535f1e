package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaredex.book.data.db.ContentItem

/**
 * State of the home screen, scoped to MainActivity so it outlives the home fragment's view: the
 * layout rows from the repository, the media details they show, and whether a refresh is running.
 */
class HomeViewModel : ViewModel() {
    var layoutContent: LiveData<List<ContentItem>>? = null
    val mediaDetails = MutableLiveData<Map<String, Any?>>()
    val _isLoading = MutableLiveData<Boolean>()
    val loading get() = _isLoading
}
