/*
 * Routes one incoming link for MainActivity, taking the URI from initialUri, then the invoked
 * link, then DeepLinks.linkLiveData. A URI is routed only while activity.isColdStart is false or
 * when initialUri is set. Routing tests, in order, the amv gate, web links, voting, classroom,
 * redeem, subscribe, share, sticker, SSO and the content type, and sends each to auth, another
 * activity or an in-activity open. Many branches first call MainActivity.logDeepLinkEvent and
 * DeepLinks.handleIncomingUri(null). With no routable URI it opens fallbackUrl externally, or else
 * observes startupLiveData and checks the clipboard.
 */
package app.callbacks3

import app.config.Backend
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.prinetix.AlertDialogs
import app.prinetix.ContentType
import app.prinetix.DeepLinks
import app.prinetix.FreeReadLimits
import app.prinetix.ResultCallbackAdapter
import com.github.kittinunf.fuel.Fuel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.RedeemPurchaseActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.PreLoginOnboardingActivity
import java.net.URLDecoder

class DeepLinkHandler(
    val initialUri: Uri?,
    val activity: MainActivity,
    val pendingUri: Uri?,
    val fallbackUrl: String?
) : Function2<Any?, Any?, Unit> {
    override fun invoke(link: Any?, install: Any?) {
        // These casts are statements, so link and install are smart-cast for the rest of the body;
        // a non-null value of another type throws ClassCastException here.
        link as Uri?
        install as Bundle?
        var uri = initialUri ?: link
        // Check if there's a link in the LiveData
        if (uri == null || uri == Uri.parse("null"))
            // The comparison with Uri.parse("null") also sends a link whose text is literally
            // "null" to the LiveData fallback.
            uri = DeepLinks.linkLiveData.value
        // Setting isColdStart to true makes a later call that has no initialUri skip routing: it
        // falls through to the fallbackUrl or startup branch even when it carries a link.
        if (uri != null && (!activity.isColdStart || initialUri != null)) {
            activity.isColdStart = true
            // The contains test looks at the whole URI text, so "amv" in a path also gets here,
            // and getQueryParameter then returns null.
            val amvString = if (uri.toString().contains("amv")
            ) uri.getQueryParameter("amv") else null
            // A value that is not a number counts as 0 and routes normally: amv=400 shows the
            // dialog, amv=abc or amv=374 does not.
            if (amvString != null && (amvString.toIntOrNull() ?: 0) > 374) {
                // This code never resets isPopupScheduled, so the dialog shows at most once for
                // each activity instance.
                if(!activity.isPopupScheduled) {
                    activity.isPopupScheduled = true
                    val dialog = AlertDialogs.createAlertDialog(
                        activity, activity.getString(R.string.update_app_alert_title),
                        activity.getString(R.string.update_app_alert_body),
                        activity.getString(R.string.all_continue),
                        activity.getString(R.string.all_cancel),
                        false, SharesAudioCallback(activity)
                    )
                    dialog.show()
                }
            } else {
                // Computed for every link, but only the content-type branches near the end read
                // it.
                val mediaType = DeepLinks.getContentType(uri)
                if (DeepLinks.isWebLink(uri)) {
                    // Web links are unwrapped by a network request keyed on the last path segment.
                    // CallbackDispatcher2 kind 1 handles the result asynchronously, after this
                    // method returns.
                    val dynamicLinkWebUrl = Backend.url("https://links.app.example/unwrap?") + activity.getString(
                        R.string.dynamic_link_link_code_url_query, uri.lastPathSegment)
                    Fuel.get(dynamicLinkWebUrl)
                        .responseString(ResultCallbackAdapter(CallbackDispatcher2(activity, 1), 0))
                    Log.e("MainActivity", "")
                } else if (uri.lastPathSegment == DeepLinks.votingSegment) {
                    // Voting links need a signed-in, non-anonymous user, and no deep-link event is
                    // logged for them.
                    if (User.isAnonymous() || User.isNotSignedIn())
                        activity.navigateToAuth()
                    else {
                        DeepLinks.handleIncomingUri(null)
                        activity.setupSignedInUser()
                    }
                } else if (uri.lastPathSegment == DeepLinks.classroomSegment) {
                    // Classroom links are gated by onboarding, not by sign-in, and MainActivity is
                    // finished so that Back does not return to it.
                    if (activity.shouldShowOnboarding()) {
                        val intent = Intent(activity, PreLoginOnboardingActivity::class.java)
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        MainActivity.logDeepLinkEvent(pendingUri, link, install)
                        DeepLinks.handleIncomingUri(null)
                        activity.configurePurchases()
                        val joinClassBundle = Bundle()
                        // getQueryParameter has already decoded once, so this decodes a second
                        // time: "Room%2520A" arrives as "Room%20A" and becomes "Room A", and "+"
                        // becomes a space. A broken escape such as "50%" throws
                        // IllegalArgumentException, and the raw value is kept.
                        val className = uri.getQueryParameter("classroomName")
                            ?.let {
                                try {
                                    URLDecoder.decode(it)
                                } catch (e: IllegalArgumentException) {
                                    it
                                }
                            }
                        // A missing classroomName or accessCode is put as null, so the receiving
                        // activity reads null for that key.
                        joinClassBundle.putString("classroomName", className)
                        joinClassBundle.putString("accessCode",
                            uri.getQueryParameter("accessCode")
                        )
                        val joinClassIntent =
                            Intent(activity, StudentCodeLoginActivity::class.java)
                        joinClassIntent.putExtras(joinClassBundle)
                        activity.startActivity(joinClassIntent)
                        activity.finish()
                    }
                } else if (DeepLinks.isRedeemLink(uri)) {
                    if (User.isAnonymous() || User.isNotSignedIn())
                        activity.navigateToAuth()
                    else {
                        MainActivity.logDeepLinkEvent(pendingUri, link, install)
                        DeepLinks.handleIncomingUri(null)
                        val redeemPurchaseIntent =
                            Intent(activity, RedeemPurchaseActivity::class.java)
                        // CLEAR_TASK only takes effect together with NEW_TASK; the pair starts
                        // RedeemPurchaseActivity as the root of a fresh task and removes the
                        // existing activities.
                        redeemPurchaseIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        val redeemPurchaseBundle = Bundle()
                        redeemPurchaseBundle.putString("accessCode",
                            uri.getQueryParameter("accessCode")
                        )
                        // passProviderId is added only when present, while accessCode is always
                        // put, even when it is null.
                        uri.getQueryParameter("passProviderId")?.let {
                            redeemPurchaseBundle.putString("passProviderId", it)
                        }
                        redeemPurchaseIntent.putExtras(redeemPurchaseBundle)
                        activity.startActivity(redeemPurchaseIntent)
                        activity.finish()
                    }
                } else if (DeepLinks.isSubscribeLink(uri)) {
                    if (User.isAnonymous() || User.isNotSignedIn())
                        activity.navigateToAuth()
                    else {
                        MainActivity.logDeepLinkEvent(pendingUri, link, install)
                        DeepLinks.handleIncomingUri(null)
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            MaterialAlertDialogBuilder(activity)
                                .setTitle(activity.resources.getString(R.string.log_in_or_create_account_title))
                                .setMessage(activity.resources.getString(R.string.subscription_need_account_body))
                                .setPositiveButton(R.string.all_continue, DialogClickListener(0, activity, uri))
                                .setCancelable(false)
                                .show()
                        } else {
                            // Unlike the redeem and classroom branches, MainActivity is not
                            // finished here, so Back returns to it.
                            val subscribeIntent =
                                Intent(activity, SubscriptionPurchaseActivity::class.java)
                            val subscribeBundle = Bundle()
                            subscribeBundle.putString("offering", uri.getQueryParameter("offering"))
                            subscribeBundle.putString("landingPageId",
                                uri.getQueryParameter("landingPageId")
                            )
                            subscribeIntent.putExtras(subscribeBundle)
                            activity.startActivity(subscribeIntent)
                        }
                    }
                } else {
                    // Share links skip the sign-in check and only trigger the signed-in setup.
                    if (uri.lastPathSegment == DeepLinks.shareSegment) {
                        DeepLinks.handleIncomingUri(null)
                        activity.setupSignedInUser()
                    } else if (DeepLinks.isStickerLink(uri)) {
                        if (User.isAnonymous() || User.isNotSignedIn())
                            activity.navigateToAuth()
                        else {
                            MainActivity.logDeepLinkEvent(pendingUri, link, install)
                            DeepLinks.handleIncomingUri(null)
                            val redeemStickerIntent =
                                Intent(activity, RedeemPurchaseActivity::class.java)
                            redeemStickerIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            val redeemStickerBundle = Bundle()
                            // The first path segment is the sticker id: for /abc123/x the bundle
                            // gets "abc123". With no segments the key is left out.
                            uri.pathSegments.firstOrNull()?.let {
                                redeemStickerBundle.putString("StickerId", it)
                            }
                            redeemStickerIntent.putExtras(redeemStickerBundle)
                            activity.startActivity(redeemStickerIntent)
                            activity.finish()
                        }
                    } else if (uri.lastPathSegment == DeepLinks.ssoSegment) {
                        // Only here is the URI itself passed to handleIncomingUri before auth;
                        // every other branch passes null.
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            DeepLinks.handleIncomingUri(uri)
                            activity.navigateToAuth()
                        } else {
                            // Both fields are set first, so they are already in place when
                            // showLogoutWarningDialog or setupSignedInUser runs.
                            activity.isLogoutPending= true
                            activity.pendingDeepLinkUri = uri
                            if (activity.isInitialized) {
                                activity.showLogoutWarningDialog()
                            } else {
                                activity.setupSignedInUser()
                            }
                        }
                    } else if (mediaType == ContentType.BOOK) {
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            if (FreeReadLimits.hasAnonymousRead) {
                                activity.navigateToAuth()
                            } else {
                                MainActivity.logDeepLinkEvent(pendingUri, link, install)
                                DeepLinks.handleIncomingUri(null)
                                activity.openReadFromLink(uri, false)
                            }
                        } else {
                            MainActivity.logDeepLinkEvent(pendingUri, link, install)
                            DeepLinks.handleIncomingUri(null)
                            activity.openReadFromLink(uri, false)
                        }
                    } else if (mediaType == ContentType.VIDEO) {
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            if (FreeReadLimits.hasAnonymousRead) {
                                activity.navigateToAuth()
                            } else {
                                MainActivity.logDeepLinkEvent(pendingUri, link, install)
                                DeepLinks.handleIncomingUri(null)
                                // The boolean passed to openReadFromLink is false for BOOK and
                                // true for VIDEO.
                                activity.openReadFromLink(uri, true)
                            }
                        } else {
                            MainActivity.logDeepLinkEvent(pendingUri, link, install)
                            DeepLinks.handleIncomingUri(null)
                            activity.openReadFromLink(uri, true)
                        }
                    } else if (mediaType == ContentType.COLLECTION) {
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            if (FreeReadLimits.hasAnonymousRead) {
                                activity.navigateToAuth()
                            } else {
                                MainActivity.logDeepLinkEvent(pendingUri, link, install)
                                DeepLinks.handleIncomingUri(null)
                                activity.openCollectionFromLink(uri, false)
                            }
                        } else {
                            MainActivity.logDeepLinkEvent(pendingUri, link, install)
                            DeepLinks.handleIncomingUri(null)
                            activity.openCollectionFromLink(uri, false)
                        }
                    } else if (mediaType == ContentType.NESTED_COLLECTION) {
                        if (User.isAnonymous() || User.isNotSignedIn()) {
                            if (FreeReadLimits.hasAnonymousRead) {
                                activity.navigateToAuth()
                            } else {
                                MainActivity.logDeepLinkEvent(pendingUri, link, install)
                                DeepLinks.handleIncomingUri(null)
                                // The boolean passed to openCollectionFromLink is false for
                                // COLLECTION and true for NESTED_COLLECTION. A content type
                                // matching none of these branches opens nothing.
                                activity.openCollectionFromLink(uri, true)
                            }
                        } else {
                            MainActivity.logDeepLinkEvent(pendingUri, link, install)
                            DeepLinks.handleIncomingUri(null)
                            activity.openCollectionFromLink(uri, true)
                        }
                    }
                    Log.e("MainActivity", "")
                }
            }
        }
        // If fallbackUrl is not null, handle it
        else if (fallbackUrl != null) {
            DeepLinks.handleIncomingUri(null)
            try {
                // Uri.parse does not validate, so an unusable fallbackUrl only fails at
                // startActivity and ends in the catch below.
                val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                activity.startActivity(fallbackIntent)
            } catch (e: Exception) {
                // No activity can open the link; ignore it
            }
            Log.e("MainActivity", "")
        } else {
            // The observer is tied to the activity's lifecycle, so LiveData removes it when the
            // activity is destroyed; each pass through this branch registers one more.
            activity.startupLiveData.observe(
                activity,
                FunctionObserver(0, MainStateHandler(activity, 3))
            )
            activity.checkClipboardLink()
            Log.e("MainActivity", "")
        }
    }
}
