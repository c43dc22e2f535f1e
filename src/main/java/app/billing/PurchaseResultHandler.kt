package app.billing

import android.content.Context
import android.content.Intent
import account.ui.AccountDetailsFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.quaredex.book.R
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.AccountManagementActivity
import com.revenuecat.purchases.interfaces.Callback
import app.prinetix.AlertDialogs
import app.timeline.DispatchAdapter
import app.concurrent.DirectExecutor
import app.platform.PlatformCheck

/**
 * Either opens the subscription purchase screen or shows a billing-unavailable dialog for a fragment,
 * or retries a task whose result was 402.
 */
class PurchaseResultHandler : Continuation<Any, Any>, Callback<Boolean> {

	@JvmField
	val context: Context
	@JvmField
	val source: Any
	@JvmField
	val includeSku: Boolean

	/**
	 * The handler is tied to the constructor used: then() casts source to Intent and onReceived()
	 * casts it to AccountDetailsFragment. Calling the other path throws ClassCastException.
	 */
	constructor(source: AccountDetailsFragment, context: Context, includeSku: Boolean) {
		this.source = source
		this.context = context
		this.includeSku = includeSku
	}

	constructor(context: Context, source: Intent, includeSku: Boolean) {
		this.context = context
		this.source = source
		this.includeSku = includeSku
	}

	override fun then(task: Task<Any>): Any? {
		// The result is cast to Int, so a non-Int result throws. Only 402 on a supported platform
		// takes the getLicense path; anything else returns the task unchanged.
		if (PlatformCheck.isSupported() && task.result as Int == 402) {
			val intent = source as Intent
			val includeFlag = includeSku
			return getLicense(context, intent, includeFlag).continueWith(DirectExecutor(0), DispatchAdapter(21))
		} else {
			return task
		}
	}

	/**
	 * A null value is ignored.
	 */
	override fun onReceived(receivedValue: Boolean) {
		if (receivedValue != null) {
			val subscriptionState = receivedValue as Boolean
			val fragment = source as AccountDetailsFragment
			if (subscriptionState) {
				val intent = Intent(context, SubscriptionPurchaseActivity::class.java)
				if (includeSku) {
					// The extra is added only when includeSku is set and trackingId is non-null.
					fragment.trackingId?.let { intent.putExtra("process_sku", it) }
				}
				intent.putExtra("upsell_origin", "book_player")
				fragment.startActivity(intent)
			} else {
				val hostActivity = fragment.activity
				// The dialog needs an AccountManagementActivity host. Under any other host, or
				// none, a false value shows nothing.
				val activity = if (hostActivity is AccountManagementActivity) hostActivity else null
				if (activity != null) {
					val title = fragment.getString(R.string.billing_unavailable_title_text)
					AlertDialogs.createInfoDialog(activity, title, fragment.getString(R.string.billing_unavailable_title_description), false).show()
				}
			}
		}
	}

}
