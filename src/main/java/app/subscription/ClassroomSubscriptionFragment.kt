/*
 * Builds the classroom purchase screen. It takes the shared purchase view model from the host
 * activity and a fragment-scoped classroom view model, then offers only the annual packages of the
 * first classroom group. ClassroomPurchaseCallback objects tie the package list and the completion
 * flag to the classroom view model. When User holds an offering, its data fills the bullet list or
 * reveals the header, and sets the title.
 */
package app.subscription

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemListBaseBinding
import app.listeners.DispatchClickListener
import app.ui.adapters.SubscriptionCheckPointAdapter
import app.ui.adapters.SubscriptionShelfAdapter
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import android.os.Bundle
import androidx.fragment.app.Fragment
import binding.BindingBase

class ClassroomSubscriptionFragment : Fragment() {
    /**
     * Feeds both the shelf adapter and the single-package preselection below.
     */
    private val annualPackages = ArrayList<Package>()
    private lateinit var binding: ItemListBaseBinding
    lateinit var classroomSubscriptionViewModel: ClassroomSubscriptionViewModel
    lateinit var subscriptionPurchaseViewModel: SubscriptionPurchaseViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = BindingBase.inflateInternal(
            inflater, R.layout.fragment_subscription_purchase_classroom, container, false, null
        )

        // Casting throws if the host is not SubscriptionPurchaseActivity; the package groups are
        // read from this shared model.
        this.subscriptionPurchaseViewModel =
            (activity as SubscriptionPurchaseActivity).subscriptionPurchaseViewModel

        val viewModelProvider = ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras
        )
        val viewModelClass = ClassroomSubscriptionViewModel::class
        // The key copies ViewModelProvider's default key for a class, so lookups by class in this
        // fragment's store return the same instance.
        val canonicalName = viewModelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        this.classroomSubscriptionViewModel =
            viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
                viewModelClass
            )

        // Tied to the view lifecycle, so the kind-0 callback stops firing once the view is
        // destroyed.
        classroomSubscriptionViewModel.purchaseCompleted.observe(viewLifecycleOwner,
            Observer(
                ClassroomPurchaseCallback(this, 0)
            ))

        val continueAction = this.binding.actionButton
        continueAction.setOnClickListener(
            DispatchClickListener(
            this, 23
        )
        )

        // Only the annual packages of the first classroom group are offered
        @Suppress("UNCHECKED_CAST")
        annualPackages.addAll(
            (subscriptionPurchaseViewModel.packageGroups["classroom"] as ArrayList<List<Package>>?)
                ?.firstOrNull()
                ?.filter { it.packageType == PackageType.ANNUAL }
                .orEmpty()
        )


        // A missing group, an empty first group or no annual type leads here, yet setup still
        // continues with an empty list.
        if (annualPackages.isEmpty()) {
            (activity as SubscriptionPurchaseActivity).showNoPackagesError()
        }

        // Exactly one package is preselected so the user can continue at once; with two or more,
        // selection waits for a tap.
        if (annualPackages.size == 1) {
            classroomSubscriptionViewModel.selectedPackage.setValue(annualPackages[0])
        }

        binding.headerView.iconImage.visibility = View.VISIBLE
        binding.headerView.labelText.visibility = View.VISIBLE

        // The adapter gets a copy of the list, and taps pass the Package to the kind-1 callback,
        // which sets selectedPackage.
        binding.primaryList.adapter =
            SubscriptionShelfAdapter(annualPackages.toList(), null, null,
                ClassroomPurchaseCallback(this, 1))

        val offeringObject =
            User.revenuecatClassroomOfferingObject
        // With no offering, the secondary list stays empty and the header root keeps its layout
        // visibility.
        offeringObject?.let {
            val bodyBulletPoints = it.bodyBulletPoints
            if (bodyBulletPoints != null) {
                binding.secondaryList.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = SubscriptionCheckPointAdapter(bodyBulletPoints, true)
                }
            }else{
                // Without bullet points the header is shown in place of the bullet list.
                binding.headerView.root.visibility = View.VISIBLE
            }
            val products = it.products
            // If no product has a headline, in the map's iteration order, the title keeps its
            // layout text.
            if (products != null) {
                // The first product with an upsell headline sets the title
                for ((_, value) in products) {
                    val upsellHeadline = value.upsellHeadline
                    if (upsellHeadline != null) {
                        binding.titleText.text = upsellHeadline
                        break
                    }
                }
            }
        }

        return binding.root
    }
}
