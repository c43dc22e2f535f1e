package app.callbacks3

import android.view.View
import app.callbacks.SwitchingOnCompleteListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment

/**
 * A click whose meaning kind picks; target and extra are read per kind. Kind 9 is the sign-up
 * form's button (target the SignupAuthFragment).
 */
class ClickActionListener(val kind: Int, val target: Any?, val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            9 -> {
                // E-mail, name and password are the form's first, second and third fields. Nothing
                // is sent until the field checks pass; SwitchingOnCompleteListener kind 5 gets the
                // outcome with the name (for the profile) and the e-mail (for the error log).
                val fragment = target as SignupAuthFragment
                val binding = fragment.signupAuthBinding
                val email = binding.etlvAuthFormFirstInput.editTextLabeledViewBinding.editText.text.toString()
                val name = binding.etlvAuthFormSecondInput.editTextLabeledViewBinding.editText.text.toString()
                val password = binding.etlvAuthFormThirdInput.editTextLabeledViewBinding.editText.text.toString()
                if (fragment.validateCredentials(email, password)) {
                    (fragment.authCallback as? AuthActivity)?.showAuthenticatingDialog()
                    FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(SwitchingOnCompleteListener(name, fragment, email, 5) as OnCompleteListener<AuthResult>)
                }
            }
        }
    }
}
