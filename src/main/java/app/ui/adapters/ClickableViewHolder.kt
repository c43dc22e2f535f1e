package app.ui.adapters

import app.databinding.RoleQuestionBaseBinding
import db.o_2
import O1.d0_2

/**
 * Holds only the binding and callback. No click listener is attached here.
 */
class ClickableViewHolder(val binding: RoleQuestionBaseBinding, val onClick: o_2) : d0_2(binding.root)
