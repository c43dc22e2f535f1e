package app.ebook

import app.analytics2.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaredex.book.R
import app.databinding.AbstractReviewPrinetixBinding
import androidx.fragment.app.DialogFragment
import binding.BindingBase

/**
 * Allows user to thumbs up or down a prinetix
 *
 * @param onDismissCallback execution to occur upon dialog dismissal takes in a boolean indicating
 * submission or not.
 */
class ReviewPrinetixFragment(
    val onDismissCallback: ((Boolean) -> Unit)? = null
) : DialogFragment() {
    /**
     * Set in onCreateView and read by the click listeners, so it is valid only once the view exists.
     */
    lateinit var reviewPrinetixBinding: AbstractReviewPrinetixBinding

    lateinit var mediaTitle: String

    lateinit var mediaId: String

    var reviewSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // Missing arguments or keys leave empty strings, so both lateinit fields are always set
        // before onViewCreated runs.
        mediaTitle = arguments?.getString("nfx_media_title", "") ?: ""
        mediaId = arguments?.getString("nfx_media_id", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        reviewPrinetixBinding = BindingBase.inflateInternal<BindingBase>(inflater, R.layout.fragment_review_prinetix, container, false, null) as AbstractReviewPrinetixBinding
        return reviewPrinetixBinding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(requireActivity(), "media_review")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set text on views
        reviewPrinetixBinding.toolbarBinding.title.text = getString(R.string.review_media_title)
        // The title is inserted into the description's format string.
        reviewPrinetixBinding.descriptionText.text = getString(R.string.review_media_description, mediaTitle)
        // Set click listeners
        reviewPrinetixBinding.toolbarBinding.toolbar.setNavigationOnClickListener(ReviewPrinetixClickListener(this, 0))
        reviewPrinetixBinding.submitButton.setOnClickListener(ReviewPrinetixClickListener(this, 1))
        // Set rating changed listener
        reviewPrinetixBinding.ratingGroup.setOnCheckedChangeListener(ReviewRatingChangeListener(this))
    }

    /**
     * The callback runs before the base dismissal and gets false unless a review was submitted.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke(reviewSubmitted)
        super.onDismiss(dialog)
    }
}
