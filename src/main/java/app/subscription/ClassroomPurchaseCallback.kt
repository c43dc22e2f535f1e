/*
 * Routes one callback class two ways by kind: kind 0 reacts to the purchase-completed flag, and
 * any other kind stores a tapped package as the classroom view model's selection.
 */
package app.subscription

import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.Package

internal class ClassroomPurchaseCallback(
    private val f: ClassroomSubscriptionFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Boolean value throws on the cast; only true clears the flag back
                // to false and finishes the host activity.
                if (arg as Boolean) {
                    f.classroomSubscriptionViewModel.purchaseCompleted.setValue(false)
                    (f.activity as SubscriptionPurchaseActivity).finishAfterPurchase()
                }
            }
            else -> {
                val pkg = arg as Package
                f.classroomSubscriptionViewModel.selectedPackage.setValue(pkg)
            }
        }
    }
}
