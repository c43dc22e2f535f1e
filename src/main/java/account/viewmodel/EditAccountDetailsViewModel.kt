package account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.quaredex.book.data.db.User

/** The name and role being edited; they become the user's only when saved. */
class EditAccountDetailsViewModel : ViewModel() {
    val name = MutableLiveData<String?>()
    val userRole = MutableLiveData<String?>()

    /**
     * Saves the edited name as the signed-in user's display name. onResult gets false when no
     * user is signed in, the name is empty or the update fails.
     */
    fun saveChanges(onResult: (Boolean) -> Unit) {
        val newName = name.value
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null || newName.isNullOrEmpty()) {
            onResult(false)
            return
        }
        user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(newName).build())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) User.name = newName
                onResult(task.isSuccessful)
            }
    }
}
