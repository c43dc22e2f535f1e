package app.premiumpass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The premium-pass key typed in the redeem popup, bound both ways to its input field. */
class RedeemPassViewModel : ViewModel() {
    @JvmField
    val passKey = MutableLiveData<String>()
}
