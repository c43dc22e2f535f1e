package account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks3.ActionHandler
import app.callbacks3.ResponseHandler
import com.google.gson.Gson
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.userRole.UserRoleApiClass

/** The name and role being edited; they become the user's only when saved. */
class EditAccountDetailsViewModel : ViewModel() {
    val name = MutableLiveData<String?>()
    val userRole = MutableLiveData<String?>()

    /**
     * Saves the edited name as the signed-in user's display name, then a newly picked role at the
     * back end as the onboarding roles step does (ActionHandler kind 21); the premium status read
     * after a successful save brings it back as User.userRole. onResult gets false when no user is
     * signed in, the name is empty or either update fails.
     */
    fun saveChanges(onResult: (Boolean) -> Unit) {
        val newName = name.value
        val newRole = userRole.value
        val user = FirebaseAuth.getInstance().currentUser
        if (user == null || newName.isNullOrEmpty()) {
            onResult(false)
            return
        }
        user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(newName).build())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) User.name = newName
                if (task.isSuccessful && !newRole.isNullOrEmpty() && newRole != User.userRole) {
                    User.firebaseRequestToken(callback = ActionHandler(21, Gson().toJson(UserRoleApiClass(newRole)), ResponseHandler(onResult, 5)))
                } else onResult(task.isSuccessful)
            }
    }
}
