/*
 * Runs the screen that redeems a book sticker id or an access code taken from the launching intent
 * for the signed-in user. onCreate checks sign-in and existing plans, sends one backend request
 * through User.firebaseRequestToken (the sticker request wins over the access code), then wires
 * the buttons and the contact-us link. The show* methods and the companion's showRedeemSuccess
 * display outcome dialogs; showRedeemError turns a numeric response code into one of them. Those
 * dialogs read accessCodeDetails, which is never null.
 */
package com.quaredex.book.ui.activities

import app.config.Backend
import app.analytics2.AnalyticsEvents
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import app.callbacks3.AccessCodeCallback
import app.callbacks3.ActionHandler
import app.callbacks3.BaseActivity
import app.callbacks3.RedeemClickListener
import app.callbacks3.RedeemLinkSpan
import app.callbacks3.RedeemResponseHandler
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.redemption.AccessCodeDetailsResponse
import com.quaredex.book.data.db.redemption.AccessCodeSummaryResponse
import com.quaredex.book.data.db.redemption.BookStickerResponse
import app.core.MediaControllerHolder
import app.databinding.OfferPopupBindingBase
import app.prinetix.AlertDialogs
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import listeners.PurchaseClickListener
import recognition.RecognizerController

/**
 * Redeems an access code or a book sticker for the signed-in user
 */
class RedeemPurchaseActivity : BaseActivity() {

     /**
      * Assigned in onCreate before setContentView; touching it earlier throws
      * UninitializedPropertyAccessException.
      */
     lateinit var redeemPurchaseBinding: OfferPopupBindingBase
    var accessCodeSummary: AccessCodeSummaryResponse? = null
    var userId: String? = null
     /**
      * Starts as an empty response rather than null, so the code 5 and 8 dialogs can read
      * passProvider at any time. With no provider they fall back to the default provider string.
      */
     var accessCodeDetails: AccessCodeDetailsResponse =
         AccessCodeDetailsResponse()
     var bookSticker: BookStickerResponse? = null
     var redemptionId: String? = null
    /** The sticker being redeemed: one chosen from a link wins over the access code's provider. */
    var selectedStickerId: String? = null


    companion object {
        /**
         * Quick function to show the success dialog and link to the appropriate navigation
         * (either main screen or classroom screen)
         */
        @JvmStatic
        fun showRedeemSuccess(activity: RedeemPurchaseActivity) {
            // Title text and target screen both follow User.hasClassroom(), so they always agree:
            // a classroom user gets the classroom text and SubscriptionManageActivity, anyone else
            // the premium text and MainActivity.
            val redeemAsset =
                if (User.hasClassroom()) activity.getString(R.string.all_classroom)
                else activity.getString(R.string.settings_app_version_premium_text)
            val navClass =
                if (User.hasClassroom()) SubscriptionManageActivity::class.java
                else MainActivity::class.java
            val navIntent = Intent(activity, navClass).apply {
                // The launch_main_activity extra is added only for the classroom target; the
                // MainActivity intent carries no extras.
                if (navClass == SubscriptionManageActivity::class.java) {
                    putExtra("launch_main_activity", true)
                }
            }

            AlertDialogs.createConfirmDialog(
                activity,
                activity.getString(R.string.redeem_success_title_text, redeemAsset),
                activity.getString(R.string.redeem_success_body_text),
                activity.getString(R.string.all_ok),
                false,
                RecognizerController(9, navIntent, activity)
            ).show()
        }
    }

    public override fun onBackPressed() {
        // If back button is pushed, just go straight to main activity
        val intent: Intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so back on MainActivity does not
        // return to the redemption.
        finish()
    }

    public override fun onResume() {
        super.onResume()
        // Reported under the name redeem on every resume, not just on first creation.
        AnalyticsTracker.trackScreen(this@RedeemPurchaseActivity, "redeem")
    }
    /**
     * Codes 1 and 2 use showRedeemErrorDialog, which adds a contact option; 5, 8 and 9 are plain
     * info dialogs. Null and every unlisted code fall through to the generic error.
     */
    fun showRedeemError(responseCode:Int?) {
        when (responseCode) {
            1 -> {
                showRedeemErrorDialog(
                    getString(R.string.redeem_link_not_found_title),
                    getString(R.string.redeem_link_not_found_text)
                )
            }
            2 -> {
                showRedeemErrorDialog(
                    getString(R.string.redeem_link_already_used_title),
                    getString(R.string.redeem_link_already_used_description)
                )
            }
            // For example, code 5 with no passProvider loaded yet shows the default provider name
            // in the body.
            5 -> {
                AlertDialogs.createInfoDialog(
                    this,
                    getString(R.string.premium_pass_too_many_passes_error_title),
                    getString(
                        R.string.premium_pass_too_many_passes_error_body,
                        accessCodeDetails.passProvider?.passProviderName
                            ?: getString(R.string.premium_pass_default_provider)
                    ),
                    false
                ).show()
            }
            8 -> {
                AlertDialogs.createInfoDialog(
                    this,
                    getString(R.string.premium_pass_plan_expired_title),
                    getString(
                        R.string.premium_pass_plan_expired_body,
                        accessCodeDetails.passProvider?.passProviderName
                            ?: getString(R.string.premium_pass_default_provider)
                    ),
                    false
                ).show()
            }
            9 -> {
                AlertDialogs.createInfoDialog(
                    this,
                    getString(R.string.premium_pass_link_expired_title),
                    getString(R.string.premium_pass_link_expired_body),
                    false
                ).show()
            }
            else -> {
                // Any other code gets a generic error
                AlertDialogs.createInfoDialog(
                    this,
                    getString(R.string.all_generic_error_title),
                    getString(R.string.all_generic_error_description),
                    false
                ).show()
            }
        }
    }
      fun showPremiumPassAlreadyExists() {
        // Read once here, so the dialog reflects the pass held at the moment of the call.
        val premiumPass = User.premiumPass

        // Present nicely formatted expiration date or generic second line text
        var secondaryText = getString(R.string.premium_pass_alert_dialog_already_exists_default_body)
        if (premiumPass != null) {
            try {
                // The one-argument Timestamp constructor takes epoch milliseconds, so
                // expirationDate is read as milliseconds. The pattern gives the full month name, a
                // two-digit day and a four-digit year in the device locale.
                val date = Date(Timestamp(premiumPass.expirationDate).time)
                val formatter = SimpleDateFormat("MMMM dd, yyyy")
                val renewalDate = formatter.format(date)
                secondaryText = getString(R.string.redeem_premium_pass_expiration_details, renewalDate)
            } catch (e: Exception) {
                // Any conversion failure keeps the default body set above, so the dialog still
                // shows.
                Log.e("BaseBillingActivity", "Error converting expiration date")
            }
        }
        AlertDialogs.createInfoDialog(
            this,
            getString(R.string.premium_pass_alert_dialog_already_exists_title),
            secondaryText,
            false
        ).show()
    }

      /**
       * After the dialog, this records an access-code redemption event, sending an empty string
       * when userId is null.
       */
      fun showAlreadySubscribedError() {
        // Throw up error dialog
        val alertDialog = AlertDialogs.createInfoDialog(
            this,
            getString(R.string.redeem_already_subscribed_error_title),
            getString(R.string.redeem_already_subscribed_error_text),
            false
        )
        alertDialog.show()

        // Track event
        AnalyticsTracker.trackEvent(
            AnalyticsEvents.accessCodeRedeemEvent(
                userId ?: ""
            )
        )
    }

     /**
      * Shown both for a missing access code in onCreate and wherever outside handlers call it.
      */
     fun showNetworkError() {
        AlertDialogs.createInfoDialog(
            this@RedeemPurchaseActivity,
            getString(R.string.all_generic_error_title),
            getString(R.string.redeem_check_network_error_text),
            false
        ).show()
    }
   public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
         redeemPurchaseBinding = OfferPopupBindingBase.inflate(layoutInflater)
        // The inflated root must become the content view before any binding view is changed below.
        setContentView(redeemPurchaseBinding.root)

        markSessionInactive()
        configurePurchases()

        // Retrieve the redemption extras from the intent
        val accessCode:String? = intent.getStringExtra("accessCode")
        val bookStickerId:String? = intent.getStringExtra("StickerId")
        val passProviderId:String? = intent.getStringExtra("passProviderId")

        // If user isn't logged in, we can't associate this access code with the user, so
        // prompt them to login and then retry the reedeming process
        if (User.uid.isEmpty()){
            // The early return skips the backend request and all listener setup, so only this
            // dialog acts on the screen.
            AlertDialogs.createConfirmDialog(
                this,
                getString(R.string.redeem_please_login_title),
                getString(R.string.redeem_please_login_and_return),
                getString(R.string.all_ok),
                false,
                adapters.ActionHandler(this, 16)
            ).show()

            return
        }

        // If this user already has a premium pass, premium or a premium classroom, tell them so
        if (User.hasPremiumPass()) {
            // A premium pass is checked first; the else-if means a pass holder never also sees the
            // already-subscribed dialog.
            showPremiumPassAlreadyExists()
        } else if (!User.uid.isEmpty() && (User.hasPremium() || User.hasClassroom())) {
            // Neither dialog stops the flow: the redemption request below is still sent.
            showAlreadySubscribedError()
        }

        // A sticker id takes precedence over an access code
        if (bookStickerId != null) {
            // Show the loading view and fetch the sticker details
            redeemPurchaseBinding.topLayout.visibility = View.VISIBLE
            // The sticker id is appended raw to the query string. This branch runs even when an
            // access code is also present.
            val url =
                Backend.url("https://redeem-api.example/premiumPass/bookStickers?id=") + bookStickerId
            // The URL and response handler are passed to the token request, so the call happens
            // only after a user token is requested.
            User.firebaseRequestToken(callback = ActionHandler(
                20,
                url,
                RedeemResponseHandler(this, 0)
            ))

        } else if (accessCode == null || accessCode.isBlank()) {
            // If no sticker and no access code, then there's nothing to do - throw appropriate
            // network error
            showNetworkError()

            // Track the event
            AnalyticsTracker.trackEvent(
                AnalyticsEvents.redeemEvent(
                    false,
                    "",
                    "missing access code",
                    userId,
                    null,
                    null,
                    null
                )
            )
            // Returning here leaves every button without a listener and skips the contact-us text.
            return
        } else {
            redeemPurchaseBinding.topLayout.visibility = View.VISIBLE
            // Get access code details for the specified code
            val url = Backend.url("https://redeem-api.example/revenue/accessCodes/") + accessCode
            // The access code travels with the callback so its handler knows which code it
            // fetched.
            User.firebaseRequestToken(callback = ActionHandler(
                20,
                url,
                AccessCodeCallback(0, this, accessCode)
            ))
        }


        // Configure button click listeners
        redeemPurchaseBinding.iconView.setOnClickListener(RedeemClickListener(this, 0))
        // The purchase listener gets all three extras as read from the intent, nulls included, so
        // it can act on whichever was supplied.
        redeemPurchaseBinding.primaryButton.setOnClickListener(
            PurchaseClickListener(
                this@RedeemPurchaseActivity,
                bookStickerId,
                accessCode,
                passProviderId,
                1
            )
        )
        // The icon and secondary button share one listener type and are told apart only by the
        // number passed.
        redeemPurchaseBinding.secondaryButton.setOnClickListener(RedeemClickListener(this, 1))

        // Show the signed-in user's email
        redeemPurchaseBinding.detailView.text = User.email

        // Set click listener on subspan (The ContactUs word)
        val linkSpan = RedeemLinkSpan(this, 0)

        // Make link span clickable
        val spannableMessage = SpannableStringBuilder()
        // Both spans below are measured from the builder's end, so the contact-us text must be
        // appended last and the spans set after the final append.
        spannableMessage.append(getString(R.string.all_having_trouble))
        spannableMessage.append(" ")
        spannableMessage.append(getString(R.string.all_contact_us))

        // Start is total length minus the link text's length. With a 15-character prefix, the
        // space and a 10-character link, the builder holds 26 characters and the span covers 16 to
        // 26.
        spannableMessage.setSpan(
            UnderlineSpan(),
            spannableMessage.length - getString(R.string.all_contact_us).length,
            spannableMessage.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Same range as the underline, so exactly the underlined words respond to taps.
        spannableMessage.setSpan(
            linkSpan,
            spannableMessage.length - getString(R.string.all_contact_us).length,
            spannableMessage.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // Set spannable text and enable links
        redeemPurchaseBinding.messageView.setText(spannableMessage, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span, and
        // the link would do nothing.
        redeemPurchaseBinding.messageView.setMovementMethod( LinkMovementMethod.getInstance())

    }
  /**
   * Unlike the info dialogs, this uses createAlertDialog with contact-us and dismiss buttons;
   * codes 1 and 2 route here.
   */
  fun showRedeemErrorDialog(title: String, message: String) {
        // Throw up error dialog
        val alertDialog = AlertDialogs.createAlertDialog(
            this,
            title,
            message,
            getString(R.string.all_contact_us),
            getString(R.string.all_dismiss),
            true,
            MediaControllerHolder(this@RedeemPurchaseActivity, 21),
            true
        )
        alertDialog.show()
    }
}
