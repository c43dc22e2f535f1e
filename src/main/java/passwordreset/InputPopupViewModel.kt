package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The password-reset popup's e-mail, bound both ways to its input field. */
class InputPopupViewModel : ViewModel() {
    @JvmField
    val liveData = MutableLiveData<String>()
}
