package passwordreset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The e-mail typed into PasswordResetPopup; it enables Continue and is checked on submit. */
class InputPopupViewModel : ViewModel() {
    val email = MutableLiveData<String?>()
}
