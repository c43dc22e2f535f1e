/*
 * Fetches RevenueCat offerings for the user's premium offering and passes them to
 * PremiumOfferingBinder. It also fills the price templates that the binder uses.
 * loadRecommendedProductId creates the Ref that the binder writes the chosen package into, and
 * reads it only after binding finishes. formatPriceTemplate substitutes prices and reduces HTML to
 * plain text.
 */
package app.prinetix

import android.content.Context
import android.text.Html
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CallbackDispatcher
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.subscription.NfxOffering
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import kotlin.jvm.internal.Ref

object PremiumOfferingHelper
{
    // Binds the premium offering views once offerings arrive, then hands the chosen package's
    // product id (null when none was chosen) to onLoaded.
    fun loadRecommendedProductId(context: Context,
                                 headlineView: TextView,
                                 priceView: TextView? = null,
                                 subheadlineView: TextView? = null,
                                 featureView: TextView? = null,
                                 introView: TextView? = null,
                                 termsView: TextView,
                                 subscribeButton: Button,
                                 bubbleList: RecyclerView? = null,
                                 bulletList: RecyclerView? = null,
                                 onLoaded: (String?) -> Unit = {})
    {
        // A fresh Ref starting at null is made for each call, so the id passed on reflects only
        // this load.
        val selectedPackage = Ref.ObjectRef<Package?>()

        // With no premium offering object, nothing is fetched and onLoaded is not called.
        User.revenuecatPremiumOfferingObject?.let { premiumOffering ->
            Purchases.sharedInstance.getOfferingsWith({ CallbackDispatcher(18).invoke(it) }) { offerings ->
                PremiumOfferingBinder(premiumOffering, selectedPackage, context,
                    priceView, headlineView, subheadlineView, featureView,
                    introView, termsView, subscribeButton, bulletList, bubbleList).invoke(offerings)
                onLoaded(selectedPackage.element?.product?.id)
            }
        }
    }

    /** The offering metadata by offering id; User keeps it, so the offerings it names follow it. */
    var cache: Map<String, NfxOffering>?
        get() = User.offeringMetadata
        set(value) {
            User.offeringMetadata = value
        }

    fun formatPriceTemplate(template: String?, discountedPrice: String?, basePrice: String?): String?
    {
        var result = template ?: ""

        // Returns null when the template is empty, or when it needs a price that is missing or
        // empty.
        if (template.isNullOrEmpty() ||
            (template.contains("{{basePrice}}") && (basePrice.isNullOrEmpty())) ||
            (template.contains("{{discountPrice}}") && discountedPrice.isNullOrEmpty()))
        {
            return null
        }

        discountedPrice?.let {
            result = result.replace("{{discountPrice}}", it)
        }

        basePrice?.let {
            result = result.replace("{{basePrice}}", it)
        }

        // Leftover braces, such as an unknown placeholder, also give null. Example: "Now
        // {{discountPrice}}" with "$29.99" becomes "Now $29.99", with HTML tags and entities
        // resolved to plain text.
        return if (result.contains("{{") || result.contains("}}")) null
            else Html.fromHtml(result).toString()
    }
}
