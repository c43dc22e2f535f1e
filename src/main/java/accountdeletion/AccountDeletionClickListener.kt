/*
 * Handles the two buttons of the deletion confirmation screen, chosen by the action code given at
 * construction: 0 closes the popup, and any other value tries to delete. The delete path reads the
 * fragment's binding and view model, so the fragment's view must already be created. It then
 * drives the popup's overlay, its outside-touch setting and the result screen.
 */
package accountdeletion

import android.view.View
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup

class AccountDeletionClickListener(private val fragment: AccountDeletionConfirmationFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (fragment.context as AccountDeletionPopup).finish()
            else -> fragment.apply {
                // Deletion only starts once the user has typed the confirmation word
                if (accountDeletionConfirmationBinding.inputEditText.text.toString() == getString(R.string.account_deletion_delete_comparison)) {
                    (context as AccountDeletionPopup).apply {
                        // The overlay is shown and outside touches are blocked before the request,
                        // so the popup cannot be dismissed while deletion runs.
                        accountDeletionBinding.rootLayout.visibility = View.VISIBLE
                        setFinishOnTouchOutside(false)
                        // Outside touches are allowed again on failure, and the result screen
                        // replaces the current one.
                        val onDeletionResult: (Boolean) -> Unit = { success ->
                            if (!success) {
                                accountDeletionBinding.rootLayout.visibility = View.VISIBLE
                                setFinishOnTouchOutside(true)
                                switchFragment(AccountDeletionResultFragment(false), true)
                            } else {
                                switchFragment(AccountDeletionResultFragment(true), true)
                            }
                        }
                        accountDeletionViewModel.deleteAccount(onDeletionResult)
                    }
                }
                else {
                    // A wrong or empty entry leaves the popup open and only marks the input with
                    // the warning text.
                    accountDeletionConfirmationBinding.inputLayout.error = getString(R.string.account_deletion_not_typed_warning)
                }
            }
        }
    }
}
