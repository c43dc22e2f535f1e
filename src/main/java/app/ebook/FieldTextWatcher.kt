package app.ebook

import android.text.Editable
import android.text.TextWatcher
import app.binding.ErrorClearable
import com.quaredex.book.R
import com.quaredex.book.ui.fragments.mvvm.auth.LoginAuthFragment
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment

/**
 * The owner's type depends on the kind: 0 is SuggestBookDialogFragment, 1 is LoginAuthFragment, 2
 * is SignupAuthFragment, and others are ErrorClearable or null. A mismatched pair throws
 * ClassCastException.
 */
class FieldTextWatcher(val owner: Any?, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> handleRangeOne(start, count, after, s)
            1 -> handleRangeTwo(start, count, after, s)
            2 -> handleRangeThree(start, count, after, s)
            else -> handleRangeFour(start, count, after, s)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                (owner as SuggestBookDialogFragment).suggestBookDialogBinding.errorText.setTextAppearance(
                    R.style.AppTextAppearance_Label
                )
            }

            1 -> {
                val binding = (owner as LoginAuthFragment).loginAuthBinding

                // Errors are set to null only while one is shown.
                if (!binding.emailField.editTextLabeledViewBinding.textInputLayout.error.isNullOrEmpty()) {
                    binding.emailField.editTextLabeledViewBinding.textInputLayout.error = null
                }
                if (!binding.passwordField.editTextLabeledViewBinding.textInputLayout.error.isNullOrEmpty()) {
                    binding.passwordField.editTextLabeledViewBinding.textInputLayout.error = null
                }

                // The watcher removes itself from both fields after the first change, so errors
                // clear once per attachment. Fields it was never added to are unaffected.
                binding.emailField.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
                binding.passwordField.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
            }

            2 -> {
                val binding = (owner as SignupAuthFragment).signupAuthBinding

                if (!binding.firstField.editTextLabeledViewBinding.textInputLayout.error.isNullOrEmpty()) {
                    binding.firstField.editTextLabeledViewBinding.textInputLayout.error = null
                }
                if (!binding.thirdField.editTextLabeledViewBinding.textInputLayout.error.isNullOrEmpty()) {
                    binding.thirdField.editTextLabeledViewBinding.textInputLayout.error = null
                }

                // Same one-shot detach as kind 1, here for the first and third fields.
                binding.firstField.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
                binding.thirdField.editTextLabeledViewBinding.editText.removeTextChangedListener(this)
            }

            else -> {
                (owner as ErrorClearable?)?.clearError()
            }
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

    /**
     * The before and after hooks do nothing for any kind; only onTextChanged acts.
     */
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
