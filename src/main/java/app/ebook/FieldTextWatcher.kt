/*
 * Clears validation errors on a form as soon as the user types, with kind choosing the form and
 * the owner type it is cast to. Only onTextChanged does any work; the before and after callbacks
 * dispatch to handlers with empty bodies. For the login and signup forms it removes itself from
 * both fields after the first change, so it must be added again to react after the next error. The
 * suggest-book form keeps it registered and resets the error text style on every change.
 */
package app.ebook

import android.text.Editable
import android.text.TextWatcher
import com.quaredex.book.R
import com.quaredex.book.ui.fragments.mvvm.auth.LoginAuthFragment
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment

/**
 * The owner's type depends on the kind: 0 is SuggestBookDialogFragment, 1 is LoginAuthFragment, 2
 * is SignupAuthFragment; other kinds do nothing. A mismatched pair throws ClassCastException.
 */
class FieldTextWatcher(val owner: Any?, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Every handler reached from here has an empty body, so this callback changes nothing for
        // any kind.
        when (kind) {
            0 -> handleRangeOne(start, count, after, s)
            1 -> handleRangeTwo(start, count, after, s)
            2 -> handleRangeThree(start, count, after, s)
            else -> handleRangeFour(start, count, after, s)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            // Restores the label style on errorText, undoing the error style that
            // SuggestBookClickListener sets when all three fields are empty.
            0 -> {
                (owner as SuggestBookDialogFragment).suggestBookDialogBinding.errorText.setTextAppearance(
                    R.style.AppTextAppearance_Label
                )
            }

            1 -> {
                val binding = (owner as LoginAuthFragment).loginAuthBinding

                // An error is cleared only when one is shown; isNullOrEmpty treats an empty error
                // text as none.
                if (!binding.etlvAuthLoginEmail.editTextLabeledViewBinding.inputLayout.error.isNullOrEmpty()) {
                    binding.etlvAuthLoginEmail.editTextLabeledViewBinding.inputLayout.error = null
                }
                if (!binding.etlvAuthLoginPassword.editTextLabeledViewBinding.inputLayout.error.isNullOrEmpty()) {
                    binding.etlvAuthLoginPassword.editTextLabeledViewBinding.inputLayout.error = null
                }

                // The watcher is removed from both fields, not just the one edited, so typing in
                // either clears both errors and ends further callbacks.
                binding.etlvAuthLoginEmail.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
                binding.etlvAuthLoginPassword.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
            }

            // Only the first and third inputs of the signup form are handled here.
            2 -> {
                val binding = (owner as SignupAuthFragment).signupAuthBinding

                if (!binding.etlvAuthFormFirstInput.editTextLabeledViewBinding.inputLayout.error.isNullOrEmpty()) {
                    binding.etlvAuthFormFirstInput.editTextLabeledViewBinding.inputLayout.error = null
                }
                if (!binding.etlvAuthFormThirdInput.editTextLabeledViewBinding.inputLayout.error.isNullOrEmpty()) {
                    binding.etlvAuthFormThirdInput.editTextLabeledViewBinding.inputLayout.error = null
                }

                binding.etlvAuthFormFirstInput.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
                binding.etlvAuthFormThirdInput.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
            }

            else -> {}
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> handleEditableOne(s)
            1 -> handleEditableTwo(s)
            2 -> handleEditableThree(s)
            else -> handleEditableFour(s)
        }
    }

    private fun handleRangeOne(start: Int, count: Int, after: Int, s: CharSequence?) {}

    private fun handleRangeTwo(start: Int, count: Int, after: Int, s: CharSequence?) {}

    private fun handleRangeThree(start: Int, count: Int, after: Int, s: CharSequence?) {
    }

    private fun handleRangeFour(start: Int, count: Int, after: Int, s: CharSequence?) {}

    private fun handleEditableOne(s: Editable?) {}

    private fun handleEditableTwo(s: Editable?) {}

    private fun handleEditableThree(s: Editable?) {}

    private fun handleEditableFour(s: Editable?) {}
}
