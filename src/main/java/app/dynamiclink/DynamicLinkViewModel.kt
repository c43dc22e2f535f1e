package app.dynamiclink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The dynamic-link popup's state; the link text is bound both ways to its input field. */
class DynamicLinkViewModel : ViewModel() {
    @JvmField
    val linkLiveData = MutableLiveData<String>()
}
