package app.ebook

import android.view.View
import com.quaredex.book.ui.fragments.MyLibraryFragment
import com.revenuecat.purchases.Purchases

class PurchaseCheckClickListener(val fragment: MyLibraryFragment, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(index) {
            0 -> {
                // Both indexes run the same check with CallbackAdapter kind 1. Nothing happens if
                // the fragment has no context.
                fragment.context?.let {
                    Purchases.canMakePayments(it, callback = CallbackAdapter(fragment, 1))
                }
            }
            else -> {
                fragment.context?.let {
                    Purchases.canMakePayments(it, callback = CallbackAdapter(fragment, 1))
                }
            }
        }
    }
}
