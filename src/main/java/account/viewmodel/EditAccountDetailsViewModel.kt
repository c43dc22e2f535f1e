package account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Edited account details; the name is bound both ways to the name field of the edit screen. */
class EditAccountDetailsViewModel : ViewModel() {
    @JvmField
    val name = MutableLiveData<String>()
}
