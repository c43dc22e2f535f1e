/*
 * Reacts to a Boolean result delivered through a RevenueCat callback on behalf of an
 * AccountDetailsFragment. On true it starts SubscriptionPurchaseActivity from that fragment with
 * an upsell origin and, when includeSku is set, the fragment's trackingId. On false it shows a
 * billing-unavailable info dialog.
 */
package app.billing

import android.content.Context
import android.content.Intent
import account.ui.AccountDetailsFragment
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.revenuecat.purchases.interfaces.Callback
import app.prinetix.AlertDialogs

/**
 * Either opens the subscription purchase screen or shows a billing-unavailable dialog for a fragment.
 */
class PurchaseResultHandler : Callback<Boolean> {

	@JvmField
	val context: Context
	@JvmField
	val source: Any
	@JvmField
	val includeSku: Boolean

	/**
	 * The source field is typed Any, so this constructor taking an AccountDetailsFragment is what
	 * keeps the cast in onReceived from failing.
	 */
	constructor(source: AccountDetailsFragment, context: Context, includeSku: Boolean) {
		this.source = source
		this.context = context
		this.includeSku = includeSku
	}

	override fun onReceived(receivedValue: Boolean) {
		if (receivedValue != null) {
			val subscriptionState = receivedValue as Boolean
			val fragment = source as AccountDetailsFragment
			if (subscriptionState) {
				val intent = Intent(context, SubscriptionPurchaseActivity::class.java)
				if (includeSku) {
					fragment.trackingId?.let { intent.putExtra("process_sku", it) }
				}
				intent.putExtra("upsell_origin", "book_player")
				fragment.startActivity(intent)
			} else {
				val hostActivity = fragment.activity
				// A false result with no host, or a host other than AccountManagementActivity,
				// shows nothing.
				val activity = if (hostActivity is AccountManagementActivity) hostActivity else null
				if (activity != null) {
					val title = fragment.getString(R.string.billing_unavailable_title_text)
					AlertDialogs.createInfoDialog(activity, title, fragment.getString(R.string.billing_unavailable_title_description), false).show()
				}
			}
		}
	}

}
