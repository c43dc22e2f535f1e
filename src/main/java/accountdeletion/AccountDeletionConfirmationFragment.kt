/*
 * Shows the typed-confirmation step of account deletion. Creating the view fills both lateinit
 * fields that the click listeners read later. It wires the close and delete buttons to
 * AccountDeletionClickListener with actions 0 and 1. It also watches the view model's result to
 * show the failure screen.
 */
package accountdeletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup
import app.databinding.DialogInputBindingBase
import viewmodels.AccountDeletionViewModel

class AccountDeletionConfirmationFragment: Fragment() {

    lateinit var accountDeletionConfirmationBinding: DialogInputBindingBase
    lateinit var accountDeletionViewModel: AccountDeletionViewModel
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_account_deletion_confirmation,
            container,
            false
        ) as DialogInputBindingBase)
        .apply {
            // The view model is scoped to this fragment, so it lives as long as the fragment
            // rather than the popup.
            accountDeletionViewModel = ViewModelProvider(this@AccountDeletionConfirmationFragment).get()
            callback = accountDeletionViewModel
            accountDeletionConfirmationBinding = this

            accountDeletionConfirmationBinding.firstButton.setOnClickListener(AccountDeletionClickListener(this@AccountDeletionConfirmationFragment, 0))
            secondButton.setOnClickListener(AccountDeletionClickListener(this@AccountDeletionConfirmationFragment, 1))

            // Tied to the view lifecycle, so updates stop once the view is destroyed. A false
            // value shows the overlay, blocks outside touches and swaps in the failure result,
            // while true only hides the overlay.
            accountDeletionViewModel.resultLiveData.observe(viewLifecycleOwner, { deletionStarted ->
                val show = !deletionStarted
                val popup = requireContext() as AccountDeletionPopup
                popup.accountDeletionBinding.rootLayout.visibility = if (show) View.VISIBLE else View.GONE
                if (show) {
                    popup.setFinishOnTouchOutside(false)
                    popup.switchFragment(AccountDeletionResultFragment(false), true)
                }
            })
        }.root
}
