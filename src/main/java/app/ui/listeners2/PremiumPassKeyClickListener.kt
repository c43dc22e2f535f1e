/*
 * Handles the two buttons of the premium pass key popup. For mode 0 it reads the API key from the
 * popup's view model. A missing or empty key sets an error on the input and sends nothing.
 * Otherwise it clears the error, hides the keyboard, shows the progress container and posts an
 * empty body with an Authorization header. The response goes to a CallbackDispatcher2 built with 9
 * that wraps a SwitchedLambda built on the popup with 4.
 */
package app.ui.listeners2

import app.config.Backend
import android.view.View
import app.callbacks3.CallbackDispatcher2
import app.callbacks3.SwitchedLambda
import com.github.kittinunf.fuel.Fuel
import com.quaredex.book.R
import com.quaredex.book.ui.activities.mvvm.popups.PremiumPassKeyRequestPopup

// mode 0 redeems the entered pass key, any other mode closes the popup.
class PremiumPassKeyClickListener(val popup: PremiumPassKeyRequestPopup, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val popupActivity = popup
                val viewModel = popupActivity.premiumPassKeyRequestViewModel
                val apiKey = viewModel.apiKey.value
                if (apiKey.isNullOrEmpty()) {
                    val binding = popupActivity.premiumPassKeyRequestDataBinding
                    val string = popupActivity.resources.getString(R.string.admin_api_key_error)
                    binding.passKeyInput.setError(string)
                } else {
                    val binding1 = popupActivity.premiumPassKeyRequestDataBinding
                    binding1.passKeyInput.setError(null)
                    val currentFocus = popupActivity.currentFocus
                    // hideKeyboard gets a new View on the popup when nothing has focus, so it is
                    // never passed null.
                    popupActivity.hideKeyboard(currentFocus ?: View(popupActivity))

                    val binding = popupActivity.premiumPassKeyRequestDataBinding
                    binding.progressBarContainer.visibility = View.VISIBLE

                    val viewModel1 = popupActivity.premiumPassKeyRequestViewModel
                    // The header is the key after the prefix "ApiKey ", so a key abc gives "ApiKey
                    // abc".
                    val authorization = "ApiKey ${viewModel1.apiKey.value}"

                    val onResponse = SwitchedLambda(popupActivity, 4)
                    val request = Fuel.post(Backend.url("https://api.example/premiumPass/"))
                        .header("Authorization", authorization)
                        .body("")
                    val callback = CallbackDispatcher2(onResponse, 9)
                    // Fuel runs the request asynchronously when given a handler, so onClick
                    // returns while the progress container is still showing.
                    request.response(callback)
                }
            }
            else -> {
                popup.finish()
            }
        }
    }
}
