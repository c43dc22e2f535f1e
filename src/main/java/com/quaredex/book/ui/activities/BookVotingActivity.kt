/*
 * Runs a screen where the user picks a number of book votes and buys them through the Play Billing
 * library. onCreate applies the theme first, then initBillingClient runs super.onCreate, builds
 * the BillingClient with purchaseListener and starts its connection, and then the binding is
 * inflated and handed to BookVotingSetup. launchPurchaseFlow reads SkuDetails from skuDetailsMap,
 * so that map must already hold the chosen SKU. The view helpers read bookVotingBinding and
 * voteCount.
 */
package com.quaredex.book.ui.activities

import app.analytics2.AnalyticsTracker

import android.os.Bundle
import android.view.View



import binding.BindingBase

import app.databinding.BookVotingBinding

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.quaredex.book.R
import com.quaredex.book.data.db.User

import connection.BillingConnectionListener


import androidx.appcompat.content.res.AppCompatResources

import uibase.AppTheme
import app.callbacks3.BaseActivity
import app.callbacks3.BookVotingBillingListener
import app.callbacks3.BookVotingSetup

class BookVotingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun joinWithSeparator(first: String, second: String): String {
            // Puts eight spaces between the two parts; for example, "a" and "b" give "a        b".
            return "$first        $second"
        }
    }

    lateinit var billingClient: BillingClient
    /**
     * Keyed by SKU id, and read by launchPurchaseFlow, which fails for any id that was never put
     * in.
     */
    val skuDetailsMap: MutableMap<String, SkuDetails> = mutableMapOf()
    /**
     * Maps the billing response codes to readable names; any code not listed here has no entry.
     */
    val responseMessages: Map<Int, String> =
        mapOf(
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT to "SERVICE_TIMEOUT",
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED to "FEATURE_NOT_SUPPORTED",
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED to "SERVICE_DISCONNECTED",
            BillingClient.BillingResponseCode.USER_CANCELED to "USER_CANCELED",
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE to "SERVICE_UNAVAILABLE",
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE to "BILLING_UNAVAILABLE",
            BillingClient.BillingResponseCode.DEVELOPER_ERROR to "DEVELOPER_ERROR",
            BillingClient.BillingResponseCode.ERROR to "ERROR_GENERIC",
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED to "ITEM_ALREADY_OWNED",
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED to "ITEM_NOT_OWNED",
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE to "ITEM_UNAVAILABLE",
            BillingClient.BillingResponseCode.OK to "OK",
        )

    val purchaseListener = BookVotingBillingListener(this)
    var selectedSku: String? = null
    /**
     * Starts at 1 and is the number shown in titleText and subtracted in updateVotesLeft.
     */
    var voteCount = 1
    var voteInProgress: Boolean = false
    var bookId: String? = null
    var userId: String? = null

    fun getResponseMessage(code: Int): String {
        // getValue throws NoSuchElementException for any code missing from responseMessages,
        // rather than returning a default.
        return responseMessages.getValue(code)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate, which initBillingClient calls, for it to
        // apply to this activity.
        setTheme(R.style.AppTheme)
        initBillingClient(savedInstanceState)
        markSessionInactive()
        // The layout is inflated only after the billing connection has started, so the binding
        // cannot be used by anything that runs before this point.
        setupBinding(BookVotingSetup(this, 0))
    }

    fun setupBinding(function: () -> Unit) {
        bookVotingBinding =
            BindingBase.inflateInternal<BookVotingBinding>(
                layoutInflater,
                R.layout.activity_book_voting,
                null,
                false,
                null
            ) as BookVotingBinding
        setContentView(bookVotingBinding.root)
        // Runs after setContentView, so the function can rely on bookVotingBinding being set and
        // attached.
        function()
    }

    fun launchPurchaseFlow(skuId: String) {
        val proratedSkuDetails = skuDetailsMap[skuId]
        // Throws NullPointerException if skuId has no SkuDetails in skuDetailsMap yet.
        val flowParam = BillingFlowParams.newBuilder().setSkuDetails(proratedSkuDetails!!).build()
        billingClient.launchBillingFlow(this, flowParam)
    }

    fun initBillingClient(savedInstanceState: Bundle?) {
        // Calls the base onCreate from here, so initBillingClient must be called exactly once,
        // from onCreate, before any view setup.
        super.onCreate(savedInstanceState)

        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(BillingConnectionListener(this, 20))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this, "vote_select")
    }

    /**
     * Assigned in setupBinding; any helper below that runs before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookVotingBinding: BookVotingBinding

    /**
     * Hides the subtitle and footer, shows the second frame and root layout, and replaces the
     * description with the try-again message.
     */
    fun showVoteError() {
        bookVotingBinding.let {
            it.subtitleText.visibility = View.GONE
            it.footerLayout.visibility = View.GONE
            it.secondFrame.visibility = View.VISIBLE
            it.rootLayout.visibility = View.VISIBLE
            it.descriptionText.text = resources.getString(R.string.book_voting_unable_to_vote_try_again)
        }
    }

    fun updateVoteIcons(theme: AppTheme) {
        // The INCREMENT theme uses one pair of back and close icons, and every other theme uses
        // the second pair.
        when (theme) {
            AppTheme.INCREMENT -> {
                bookVotingBinding.backButton.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        2131231258
                    )
                )
                bookVotingBinding.closeButton.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        2131231331
                    )
                )
            }
            else -> {
                bookVotingBinding.backButton.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        2131231259
                    )
                )
                bookVotingBinding.closeButton.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        2131231330
                    )
                )
            }
        }
    }

    fun updateVotesLeft() {
        bookVotingBinding.apply {
            titleText.text = voteCount.toString()
            // Shows the votes left after this purchase; for example, with 5 available and
            // voteCount 2, the footer shows 3. The result can go negative if voteCount is more
            // than the available votes.
            val votes = User.availableBookVotes() - voteCount
            footerText.text = getString(R.string.book_voting_will_have_votes_left, votes.toString())
        }
    }
}
