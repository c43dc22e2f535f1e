package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.CustomerInfo

/**
 * Scoped to AccountManagementActivity so its two screens share it: the details screen waits on
 * restoreItem, the edit screen reports through changesSaved.
 */
class AccountManagementViewModel : ViewModel() {
    /** Set when a restore ends; null when it failed. Any value ends the restore loader. */
    val restoreItem = MutableLiveData<CustomerInfo?>()
    val changesSaved = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
}
