package app.purchases

import account.ui.AccountDetailsFragment
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/**
 * Ends a restore started from the account details screen: the outcome goes to the activity's
 * view model, whose observer hides the restore loader.
 */
class PurchaseCompletion(private val reference: AccountDetailsFragment) : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) {
        (reference.activity as? AccountManagementActivity)?.accountManagementViewModel?.restoreItem?.postValue(customerInfo)
    }

    override fun onError(error: PurchasesError) {
        (reference.activity as? AccountManagementActivity)?.accountManagementViewModel?.restoreItem?.postValue(null)
    }
}
