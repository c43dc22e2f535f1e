package app.premiumpass

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The admin pass-key popup's entered key, two-way bound to its input.
 */
class RedeemPassViewModel : ViewModel() {
    val apiKey = MutableLiveData<String>("")
}
