package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the account-deletion confirmation: the text the user types to confirm, kept in step
 * with the input field by the two-way binding of fragment_account_deletion_confirmation.
 */
class AccountDeletionViewModel : ViewModel() {
    @JvmField
    val state = MutableLiveData<String>()
}
