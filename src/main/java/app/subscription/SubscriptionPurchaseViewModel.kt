package app.subscription

import androidx.lifecycle.ViewModel
import com.revenuecat.purchases.Package

/**
 * Holds the offerings of the purchase screen across its fragments, so the home shelves and the
 * classroom page read the same grouping.
 */
class SubscriptionPurchaseViewModel : ViewModel() {
    /** Package lists by group ("classroom", "premium", "intro", "promotional"), one list per offering. */
    val packageGroups = HashMap<String, ArrayList<List<Package>>>()
    val packagesByProductId = HashMap<String, Package>()
}
