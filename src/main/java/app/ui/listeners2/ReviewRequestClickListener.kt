package app.ui.listeners2

import android.view.View
import app.callbacks3.ActivityFailureHandler
import com.quaredex.book.ui.activities.mvvm.popups.ReviewRequestPopup

/**
 * Kind 0 (rate) starts the in-app review when one was granted, else takes the failure path; the
 * popup closes when the flow ends. Any other kind only closes the popup.
 */
class ReviewRequestClickListener(val popup: ReviewRequestPopup, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind != 0) {
            popup.finish()
            return
        }
        val reviewInfo = popup.reviewRequester
        if (reviewInfo == null) {
            ActivityFailureHandler(popup, 3).onFailure(IllegalStateException("no review flow"))
            return
        }
        popup.reviewManager.launchReviewFlow(popup, reviewInfo)
            .addOnFailureListener(ActivityFailureHandler(popup, 3))
            .addOnCompleteListener { popup.finish() }
    }
}
