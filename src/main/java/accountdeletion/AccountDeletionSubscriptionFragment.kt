/*
 * Shows the subscription step of account deletion. Creating the view stores the binding and wires
 * the manage button to action 0 and the ok button to action 1 of SubscriptionClickListener. Those
 * actions either open subscription management or move on to the confirmation screen.
 */
package accountdeletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.quaredex.book.R
import app.databinding.ContentSelector

class AccountDeletionSubscriptionFragment: Fragment() {

    lateinit var accountDeletionSubscriptionBinding: ContentSelector

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        (DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_account_deletion_subscription,
            container,
            false
        ) as ContentSelector)
        .apply {
            accountDeletionSubscriptionBinding = this
            accountDeletionSubscriptionBinding.manageButton.setOnClickListener(SubscriptionClickListener(this@AccountDeletionSubscriptionFragment, 0))
            accountDeletionSubscriptionBinding.okButton.setOnClickListener(SubscriptionClickListener(this@AccountDeletionSubscriptionFragment, 1))
        }.root
}
