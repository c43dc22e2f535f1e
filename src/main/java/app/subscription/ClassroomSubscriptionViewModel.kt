package app.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Package

/**
 * The classroom page's chosen package and whether its purchase went through.
 */
class ClassroomSubscriptionViewModel : ViewModel() {
    val selectedPackage = MutableLiveData<Package?>()
    val purchaseCompleted = MutableLiveData<Boolean>()
}
