package listeners

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.quaredex.book.R
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment

/**
 * Clicks on the sign-up form: kind 0 (the message under the form) moves to the log-in form, the
 * mirror of the log-in form's link to sign-up.
 */
class SignupAuthClickListener(private val fragment: SignupAuthFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) NavHostFragment.findNavController(fragment).navigate(R.id.loginAuthFragment, null, null)
    }
}
