/*
 * Shows a subscription upsell as a floating dialog-style activity that a touch outside it closes.
 * onCreate sizes the window and sets the click listeners. It then waits for the user's token
 * before calling bindOfferings. bindOfferings adjusts the artwork for the usage context and asks
 * RevenueCat for offerings. A PlanPriceUpdater fills the price views and hands back its chosen
 * package through a shared reference.
 */
package com.quaredex.book.ui.activities.mvvm.popups

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.callbacks3.BaseActivity
import app.ui.listeners2.SubscriptionUpsellClickListener
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import app.databinding.SubscriptionUpsellBaseBinding
import kotlin.jvm.internal.Ref
import app.callbacks2.CallbackDispatcher
import app.prinetix.PlanPriceUpdater

class SubscriptionUpsellPopup : BaseActivity() {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  lateinit var subscriptionUpsellBinding: SubscriptionUpsellBaseBinding

  var selectedProductId: String? = null

   /**
    * The transition is set after super.finish so the closing uses the slide animations.
    */
   override fun finish() {
    super.finish()
    overridePendingTransition(R.animator.slide_up, R.animator.slide_down)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
    setTheme(R.style.AppTheme)
    subscriptionUpsellBinding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_upsell)
     // Portrait is locked on every API level except 26, where requestedOrientation is left
     // untouched.
     if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
       requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
     }

    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val displayMetrics = DisplayMetrics()
    val width: Int
    // On API 30 and up the width is the window bounds minus the left and right navigation bar
    // insets, and older versions use the display width. For example, 1080 px with no side insets
    // gives (1080 * 0.85).toInt() = 918 px.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val navigationBarInsets = this.windowManager.currentWindowMetrics.windowInsets
        .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars())
      val bounds = this.windowManager.currentWindowMetrics.bounds
      width = bounds.width() - navigationBarInsets.left - navigationBarInsets.right
    } else {
      this.windowManager.defaultDisplay.getMetrics(displayMetrics)
      width = displayMetrics.widthPixels
    }
    window.setLayout((width * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    setFinishOnTouchOutside(true)

    // Each view gets a listener built with this activity and a different number: 0, 1 or 2.
    subscriptionUpsellBinding.iconOne.setOnClickListener(SubscriptionUpsellClickListener(this, DEFAULT_VALUE))
    subscriptionUpsellBinding.primaryButton.setOnClickListener(SubscriptionUpsellClickListener(this, 1))
    subscriptionUpsellBinding.secondaryButton.setOnClickListener(SubscriptionUpsellClickListener(this, 2))
    subscriptionUpsellBinding.secondContainer.visibility = View.VISIBLE
    // Offerings are bound once the user's token is there, whatever the token.
    User.firebaseRequestToken { bindOfferings() }
	}

  /**
   * Any usage context other than "home" swaps the second icon for the third and replaces the
   * featured text.
   */
  fun bindOfferings() {
    subscriptionUpsellBinding.iconOne.translationZ = DEFAULT_VALUE.toFloat()
    if (User.usageContext != "home") {
      subscriptionUpsellBinding.iconTwo.visibility = View.INVISIBLE
      subscriptionUpsellBinding.iconThree.visibility = View.VISIBLE
      subscriptionUpsellBinding.featuredPlanView.text = this.getString(R.string.subscription_upsell_activity_educator_unlock_unlimited_with_special_pricing)
    }


    val offeringIdentifier = User.revenuecatOfferingIds
    // Starts empty, so selectedProductId stays null until the offerings response has been handled.
    val selectedPackage = Ref.ObjectRef<Package?>()
    Purchases.sharedInstance
      .getOfferingsWith({ CallbackDispatcher(17).invoke(it) }) { offerings ->
        PlanPriceUpdater(ArrayList(offeringIdentifier), selectedPackage, subscriptionUpsellBinding.trialPeriodView,
        subscriptionUpsellBinding.bodyView, subscriptionUpsellBinding.titleView, subscriptionUpsellBinding.primaryButton)
          .invoke(offerings)
        // Read once the offerings have arrived, so the package the updater picked is there.
        selectedProductId = selectedPackage.element?.product?.id
      }

    // Runs right after the request is sent, not when it answers.
    subscriptionUpsellBinding.secondContainer.visibility = View.GONE
  }
}
