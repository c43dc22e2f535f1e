package app.ui.adapters

import app.databinding.SubscriptionItemBindingBase
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import db.k_2

/**
 * The item view is the binding root; context and onClick are kept for binding.
 */
class ClickableHolder(
    val context: Context,
    val binding: SubscriptionItemBindingBase,
    val onClick: k_2
) : RecyclerView.ViewHolder(binding.root)
