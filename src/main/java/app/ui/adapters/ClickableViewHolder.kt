/*
 * Holds a role-question row binding with an optional two-argument click callback.
 */
package app.ui.adapters

import app.databinding.RoleQuestionBaseBinding
import androidx.recyclerview.widget.RecyclerView

class ClickableViewHolder(val binding: RoleQuestionBaseBinding, val onClick: Function2<*, *, *>?) : RecyclerView.ViewHolder(binding.root)
