package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth

/** Deletes the signed-in account once the user has typed the confirmation word. */
class AccountDeletionViewModel : ViewModel() {
    /** Text of the confirmation field. */
    val state = MutableLiveData<String>()
    /** Set true once the account is deleted, which hides the popup's progress layout. */
    val resultLiveData = MutableLiveData<Boolean>()

    /** onResult gets false when no user is signed in or the deletion fails. */
    fun deleteAccount(onResult: (Boolean) -> Unit) {
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null) {
            onResult(false)
            return
        }
        user.delete().addOnCompleteListener { task ->
            if (task.isSuccessful) resultLiveData.value = true
            onResult(task.isSuccessful)
        }
    }
}
