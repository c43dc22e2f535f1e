/*
 * Pushes the text of a two-way bound input back into its view model whenever the data-binding
 * framework reports a change. On each onChange call, kind picks the binding class, the input view
 * to read and the LiveData to fill. The text is read through TextViewBindingAdapter.getTextString
 * and assigned straight to that LiveData's value.
 */
package app.callbacks

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.databinding.AccountDeletionBinding
import app.databinding.DynamicLinkPopupBindingImpl
import app.databinding.EditAccountDetailsBinding
import app.databinding.PasswordResetPopupBindingImpl
import app.databinding.RedeemPremiumPassBinding
import app.databinding.SearchFragmentBinding

/**
 * Text-changed listener of a two-way bound field, told apart by [kind]: it writes the field's text
 * back into the view model's live data. 7: account-deletion confirmation
 * (fragment_account_deletion_confirmation), 8: account name (fragment_edit_account_details), 9: link
 * code (popup_dynamic_link), 10: search query (fragment_search), 11: e-mail (popup_password_reset),
 * 12: premium-pass key (popup_admin_premium_pass_key_request).
 */
class TextChangeCallback(val target: Any?, val kind: Int) : InverseBindingListener {

    /**
     * The cast of target must match the kind it was built with, or a ClassCastException follows; a
     * kind outside 7 to 12 does nothing.
     */
    override fun onChange() {
        when (kind) {
            7 -> {
                val binding = target as AccountDeletionBinding
                // Because of the safe calls, the typed text is dropped without error while the
                // binding's variable or its LiveData is still null.
                binding.callback?.state?.value = TextViewBindingAdapter.getTextString(binding.inputEditText)
            }
            8 -> {
                val binding = target as EditAccountDetailsBinding
                binding.viewModel?.name?.value = TextViewBindingAdapter.getTextString(binding.searchInput)
            }
            9 -> {
                val binding = target as DynamicLinkPopupBindingImpl
                binding.mDynamicLinkState?.linkLiveData?.value = TextViewBindingAdapter.getTextString(binding.tietInput)
            }
            10 -> {
                val binding = target as SearchFragmentBinding
                binding.mViewModel?.queryLiveData?.value = TextViewBindingAdapter.getTextString(binding.searchField)
            }
            11 -> {
                val binding = target as PasswordResetPopupBindingImpl
                binding.mState?.email?.value = TextViewBindingAdapter.getTextString(binding.tietInput)
            }
            12 -> {
                val binding = target as RedeemPremiumPassBinding
                binding.viewModel?.apiKey?.value = TextViewBindingAdapter.getTextString(binding.passKeyInput)
            }
        }
    }
}
