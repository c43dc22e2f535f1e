/*
 * Shows a full-screen discount upsell dialog whose text, terms, subscribe button and two lists are
 * filled in by PremiumOfferingHelper, and whose book cover is loaded by Picasso into a
 * BitmapLoadCallback. Each view creation builds its own Picasso instance, which is shut down when
 * the view is destroyed. The close, subscribe and view-all buttons all just dismiss the dialog.
 */
package app.subscription

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.callbacks3.BitmapLoadCallback
import app.databinding.DiscountUpsellBindingBase
import app.prinetix.PremiumOfferingHelper
import com.quaredex.book.R
import com.squareup.picasso.Picasso

class DiscountOfferDialogFragment : DialogFragment() {
    lateinit var discountOfferSubscriptionBinding: DiscountUpsellBindingBase
    private var picassoInstance: Picasso? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the dialog or its window is absent at this point, the safe calls skip the animation
        // and nothing else changes.
        getDialog()?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyle

        val bookImage = arguments?.getString("currentBookImage")

        // A missing or empty "currentBookImage" argument skips image loading entirely; the layout
        // is still inflated.
        if (!bookImage.isNullOrEmpty()) {
            val callback = (BitmapLoadCallback(bookImage, 3, this))
            context?.also {
                // Any instance left from an earlier view is shut down before the reference is
                // replaced, so the fragment holds one at a time.
                picassoInstance?.shutdown()
                val instance = Picasso.Builder(it).build()
                picassoInstance = instance
                val requestCreator = instance.load(
                    bookImage
                )
                requestCreator.centerCrop()
                // The image is resized to 800x800 and centre-cropped to fill that square; the same
                // drawable serves as placeholder and error, so a failed load looks like one still
                // in progress.
                requestCreator.resize(800, 800)
                requestCreator.placeholder(R.drawable.empty)
                requestCreator.error(
                    R.drawable.empty
                )
                // The loaded bitmap goes to the callback rather than directly into an ImageView.
                requestCreator.into(
                    callback
                )
            }
        }

        discountOfferSubscriptionBinding =
            app.databinding.DiscountUpsellBindingImpl.inflate(inflater, container, false)
        discountOfferSubscriptionBinding.closeButton.setOnClickListener {
            dismiss()
        }
        discountOfferSubscriptionBinding.tryAndSubscribeButton.setOnClickListener {
            dismiss()
        }
        discountOfferSubscriptionBinding.viewAllButton.setOnClickListener {
            dismiss()
        }
        context?.let {
            // The three null arguments leave those slots without a target view.
            PremiumOfferingHelper.loadRecommendedProductId(
                it,
                discountOfferSubscriptionBinding.titleView,
                null,
                discountOfferSubscriptionBinding.descriptionView,
                null,
                null,
                discountOfferSubscriptionBinding.termsView,
                discountOfferSubscriptionBinding.tryAndSubscribeButton,
                discountOfferSubscriptionBinding.bulletsList,
                discountOfferSubscriptionBinding.labelsList
            )
        }
        // The close button's padding is cleared only below API 35.
        if (Build.VERSION.SDK_INT < 35) {
            discountOfferSubscriptionBinding.closeButton.setPadding(0, 0, 0, 0)
        }
        return discountOfferSubscriptionBinding.root
    }

    override fun onDestroyView() {
        // Releasing the instance here ties Picasso's lifetime to the view, not the fragment.
        picassoInstance?.shutdown()
        picassoInstance = null
        super.onDestroyView()
    }

}
