/*
 * Handles the suggest-book dialog's buttons: kind 0 closes it and any other kind submits the form.
 * Submitting checks that some field has text and tracks a media_suggestion_sent event with the
 * normalized field texts, premium pass details and any extra analytics payload. It then confirms
 * inline for users with neither premium nor classroom access, or otherwise in a dialog whose OK
 * button goes to DialogDispatcher kind 4.
 */
package app.ebook

import app.analytics2.AnalyticsTracker
import com.quaredex.book.data.db.Event
import android.view.View
import app.analytics2.StringValue
import app.callbacks3.DialogDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaredex.book.R
import com.quaredex.book.data.db.User

class SuggestBookClickListener(val owner: SuggestBookDialogFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                val binding = owner.suggestBookDialogBinding
                // The form is rejected only when all three fields are empty; a null text makes its
                // comparison false, so that field counts as filled.
                if (binding.emailField.editTextLabeledViewBinding.editText.text?.length == 0 &&
                    binding.nameField.editTextLabeledViewBinding.editText.text?.length == 0 &&
                    binding.passwordField.editTextLabeledViewBinding.editText.text?.length == 0) {
                    binding.errorText.setTextAppearance(R.style.AppTextAppearance_Error)
                    return
                }
                // Read once; with no pass, each of the three pass values below becomes the string
                // "null" through toString on null.
                val premiumPass = User.premiumPass

                // The map is mutable and keeps insertion order, so payload entries can be added
                // after the built-in keys.
                val params = linkedMapOf(
                    "media_suggestion_title" to
                            StringValue(SuggestBookDialogFragment.normalizeText(binding.emailField.editTextLabeledViewBinding.editText.text.toString())),
                    "media_suggestion_author" to
                            StringValue(SuggestBookDialogFragment.normalizeText(binding.nameField.editTextLabeledViewBinding.editText.text.toString())),
                    "media_suggestion_comm" to
                            StringValue(SuggestBookDialogFragment.normalizeText(binding.passwordField.editTextLabeledViewBinding.editText.text.toString())),
                    "pass_provider" to
                            StringValue(premiumPass?.passProviderName.toString()),
                    "pass_provider_id" to
                            StringValue(premiumPass?.passProviderId.toString()),
                    "book_sticker_id" to
                            StringValue(premiumPass?.stickerId.toString())
                )
                // Payload entries are written last, so a key matching a built-in one replaces it.
                User.premiumStatus?.premiumSite?.analyticsPayload?.let { analyticsPayload ->
                    for ((key, value) in analyticsPayload) {
                        params[key] = StringValue(value.toString())
                    }
                }

                AnalyticsTracker.trackEvent(Event("media_suggestion_sent", params))
                // set form as submitted
                if (!User.hasPremium() && !User.hasClassroom()) {
                    // Inline confirmation: the form is hidden, the avatar image is cleared with
                    // resource id 0, and the hint and title change to the submitted text.
                    binding.apply {
                        formLayout.visibility = View.GONE
                        avatarImage.setImageResource(0)
                        hintText.setText(R.string.suggest_book_donation_top_tag_line)
                        avatarView.title.text = owner.getString(R.string.suggest_book_suggestion_submitted_title)
                    }
                } else {
                    // Without a context no dialog appears; setCancelable(false) leaves the OK
                    // button to close it.
                    owner.context?.let {
                        MaterialAlertDialogBuilder(it)
                            .setTitle(R.string.suggest_book_suggestion_submitted_title)
                            .setMessage(R.string.suggest_book_suggestion_submitted_description)
                            .setCancelable(false)
                            .setPositiveButton(R.string.all_ok, DialogDispatcher(owner, 4))
                            .show()
                    }
                }
            }
        }
    }
}
