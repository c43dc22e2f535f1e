/*
 * Shows the outcome of a deletion attempt in the popup. The outcome is stored in the fragment
 * arguments by the secondary constructor and read back through success while the view is built.
 * Building the view also hides the popup's overlay.
 */
package accountdeletion

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.callbacks3.RedeemLinkSpan
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.popups.AccountDeletionPopup
import app.databinding.AccountDeletionResultBaseBinding
import app.listeners.DispatchClickListener

/**
 * The empty primary constructor lets the system re-create the fragment, which then takes its
 * outcome from the restored arguments.
 */
class AccountDeletionResultFragment(): Fragment() {

    /** Kept in the arguments, so a fragment the system re-creates shows the same outcome. */
    val success: Boolean get() = requireArguments().getBoolean("success")

    constructor(success: Boolean) : this() {
        arguments = bundleOf("success" to success)
    }

    lateinit var accountDeletionResultBinding: AccountDeletionResultBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_account_deletion_result,
            container,
            false
        ) as AccountDeletionResultBaseBinding)
        .apply {
            accountDeletionResultBinding = this

            okButton.setOnClickListener(DispatchClickListener(this@AccountDeletionResultFragment, 17))

            val redeemSpan = RedeemLinkSpan(this@AccountDeletionResultFragment, 1)
            if (success) {
                title.text = getText(R.string.account_deletion_result_success_title)
                description.text = getText(R.string.account_deletion_result_success_description)
                failureIcon.visibility = View.GONE
                successIcon.visibility = View.VISIBLE
            }

            else {
                title.text = getText(R.string.all_generic_error_title)
                failureIcon.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the success icon's space in the layout.
                successIcon.visibility = View.INVISIBLE
                val spannableBuilder = SpannableStringBuilder().append(getText(R.string.account_deletion_result_failure_description))
                // The span covers the trailing "contact us" part of the description
                val contactPrefixIndex = spannableBuilder.length - getString(R.string.all_contact_us).length
                // A contact text longer than the description gives a negative index, so no span is
                // set.
                if (contactPrefixIndex >= 0)
                    spannableBuilder.setSpan(redeemSpan, contactPrefixIndex, spannableBuilder.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // Without this movement method, taps on the span would not reach it.
                description.movementMethod = LinkMovementMethod.getInstance()
                description.text = spannableBuilder
            }
            (context as AccountDeletionPopup).accountDeletionBinding.rootLayout.visibility = View.GONE
        }.root
}
