package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The role items UserRolesFragment lists (each value replaces the list) and the role picked. */
class UserRolesViewModel : ViewModel() {
    val liveData = MutableLiveData<List<Any>>()
    val selectedRole = MutableLiveData<String?>()
}
