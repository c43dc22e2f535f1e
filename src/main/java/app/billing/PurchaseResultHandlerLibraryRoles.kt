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
 * The roles of [PurchaseResultHandler] that served only libraries' internals (a Play licensing
 * check retried on a 402 answer). They cannot build against those libraries' public API and
 * nothing calls them, so this decompiled copy stays out of the build (README "Left out").
 */
internal abstract class PurchaseResultHandlerLibraryRoles : Continuation<Any, Any>, Callback<Any?> {

	@JvmField
	val context: Context
	@JvmField
	val source: Any
	@JvmField
	val includeSku: Boolean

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

}
