/*
 * Holds a subscription row binding, its click callback and the Package stored in row; clicks on
 * the root go to a DispatchClickListener wrapping this holder.
 */
package app.ui.adapters

import app.databinding.SubscriptionItemBindingBase
import app.listeners.DispatchClickListener
import com.revenuecat.purchases.Package
import androidx.recyclerview.widget.RecyclerView

class SubscriptionProductViewHolder(
	val binding: SubscriptionItemBindingBase,
	val onClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root) {
	var row : Package? = null

	init {
		binding.root.setOnClickListener(DispatchClickListener(this, 12))
	}
}
