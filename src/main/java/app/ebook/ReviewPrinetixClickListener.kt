/*
 * Handles the review dialog's buttons: kind 0 closes it and any other kind submits the review.
 * Submitting requires a selected rating. It then sends a media_review analytics event with the
 * rating, comment and premium pass details, marks the fragment as submitted, closes it and shows a
 * confirmation dialog.
 */
package app.ebook

import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import android.view.View
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import app.prinetix.AlertDialogs

class ReviewPrinetixClickListener(val owner: ReviewPrinetixFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val m = owner
        when (kind) {
            0 -> m.dismiss()
            else -> {
                // RadioGroup reports -1 when no button is checked; the error text is shown and the
                // dialog stays open.
                if (m.reviewPrinetixBinding.ratingGroup.checkedRadioButtonId == -1) {
                    m.reviewPrinetixBinding.ratingRequiredText.visibility = View.VISIBLE
                } else  {
                    // Any checked button other than the positive one counts as a negative rating.
                    val currentRating = m.reviewPrinetixBinding.ratingGroup.checkedRadioButtonId == R.id.rb_review_prinetix_positive_rating
                    val comments = m.reviewPrinetixBinding.commentsField.editTextLabeledViewBinding.editText.text.toString()
                    val premiumPass = User.premiumPass
                    AnalyticsTracker.trackEvent(
                        Event(
                            "media_review",
                            mapOf(
                                "book_id" to StringValue(m.mediaId),
                                "book" to StringValue(m.mediaTitle),
                                "is_positive" to BooleanValue(currentRating),
                                "comments" to StringValue(comments),
                                "pass_provider" to StringValue(premiumPass?.passProviderName.toString()),
                                "pass_provider_id" to StringValue(premiumPass?.passProviderId.toString()),
                                "book_sticker_id" to StringValue(premiumPass?.stickerId.toString())
                            ).let {
                                // Map plus lets the premium site's payload entries replace base
                                // keys with the same name, and a missing payload adds nothing.
                                // Without a premium pass, the three pass fields carry the text
                                // "null".
                                it + (User.premiumStatus?.premiumSite?.analyticsPayload?.mapValues { entry -> StringValue(entry.value.toString()) } ?: emptyMap())
                            }
                        )
                    )
                    // Set before dismiss so that onDismiss passes true to onDismissCallback.
                    m.reviewSubmitted = true
                    m.dismiss()
                    AlertDialogs.createInfoDialog(
                        m.requireActivity(),
                        m.getString(R.string.review_media_completed_title),
                        m.getString(R.string.review_media_completed_description),
                        false
                    ).show()
                }
            }
        }
    }
}
