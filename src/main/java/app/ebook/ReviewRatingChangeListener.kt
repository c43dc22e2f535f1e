/*
 * Clears the rating-required error once any rating is selected, using INVISIBLE so the space it
 * takes in the layout stays reserved.
 */
package app.ebook

import android.view.View
import android.widget.RadioGroup

class ReviewRatingChangeListener(val reviewFragment: ReviewPrinetixFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Reset the error because user has made a selection
        reviewFragment.reviewPrinetixBinding.ratingRequiredText.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }
}
