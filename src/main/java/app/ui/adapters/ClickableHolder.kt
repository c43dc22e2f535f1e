/*
 * Holds a subscription row's binding together with its context and a click callback, using the
 * binding's root as the item view.
 */
package app.ui.adapters

import app.databinding.SubscriptionItemBindingBase
import androidx.recyclerview.widget.RecyclerView
import android.content.Context

class ClickableHolder(
    val context: Context,
    val binding: SubscriptionItemBindingBase,
    val onClick: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.root)
