/*
 * Builds the settings list from R.xml.preferences and sets each entry's visibility, title,
 * summary, intent and listeners from the user's role and sign-in type. onCreatePreferences sets
 * what can be known before the view exists, and onViewCreated attaches the listeners that need the
 * view or the activity. onResume hides or shows the subscription entry again and asks for a new
 * review ticket. A click listener that returns false lets the preference start its own intent; one
 * that returns true handles the click itself. The review manager and its ticket are shared fields
 * that are filled asynchronously.
 */
package com.quaredex.book.ui.fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.ebook.CallbackAdapter
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import app.ebook.SettingsPreferenceHandler
import app.ebook.SharesAudioDataListener
import com.google.firebase.database.FirebaseDatabase
import com.quaredex.book.data.db.USER_SHARES_AUDIO_DATA
import app.analytics2.AnalyticsTracker
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import drawables.LocatorParser
import app.prinetix.SessionManager
import com.quaredex.book.R
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.premiumStatus.PremiumStatus
import com.quaredex.book.ui.activities.AdminActivity
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.SubscriptionPurchaseActivity
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup

class SettingsFragment : PreferenceFragmentCompat() {

private var pendingReload = false

/**
 * Created in onCreatePreferences and again on every resume; each creation starts a new review-flow
 * request.
 */
var billingClient: ReviewManager? = null

/** The review flow's ticket, once the store has handed one out (the rate-app entry launches it). */
var paywallHelper: ReviewInfo? = null

private val upsellOrigin = "more"

@SuppressLint("LogNotTimber")
override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
// Must run first, because every findPreference below looks up keys from this resource, and each !!
// throws if a key is missing.
setPreferencesFromResource(R.xml.preferences, rootKey)

if (context != null) {
// The application context keeps the manager from holding the activity; the fragment's context is
// the fallback.
billingClient = ReviewManagerFactory.create(context!!.applicationContext ?: context!!).apply {
requestReviewFlow().addOnCompleteListener { result ->
if (result.isSuccessful) paywallHelper = result.result
}
}
}

// Update the subscription settings preference
val subscriptionPreference = findPreference<Preference>("subscription_settings")!!

subscriptionPreference.apply {
    // Visible only while the user has no subscription; onResume sets this again after the purchase
    // screen returns.
    isVisible = !User.hasSubscription()
    intent = Intent(context, SubscriptionPurchaseActivity::class.java).apply {
        putExtra("upsell_origin", upsellOrigin)
    }
}

// Called here and again in onViewCreated; both calls write the same summary on the faqs entry.
setAppVersionSummary()

// The callback is empty, so the reply is not used on this screen.
SessionManager.requestPremiumStatus(false) {
}

findPreference<Preference>("subscription_settings")!!.apply {
    intent = Intent(context, SubscriptionPurchaseActivity::class.java).apply {
        putExtra("upsell_origin", upsellOrigin)
    }
}
// false lets the preference start its intent, the purchase screen.
findPreference<Preference>("subscription_settings")!!.onPreferenceClickListener =
    Preference.OnPreferenceClickListener {
        false
    }

val accountManagementPreference = findPreference<Preference>("account_management")!!
// Hidden for students and anonymous users.
val showAccountManagement = !User.isStudent() && !User.isAnonymous()
accountManagementPreference.apply {
isVisible = showAccountManagement
// Kind 2 points the entry at AccountManagementActivity and lets the default click open it.
onPreferenceClickListener = CallbackAdapter(this, 2)
}

// The title names the account: the Google name, else the Apple name, else the stored email.
val logoutName = if (User.isGoogleUser(requireContext())) User.googleName(requireContext())
else if (User.isAppleUser(requireContext())) User.appleName()
else User.email
val logoutPreference = findPreference<Preference>("log_out")!!
logoutPreference.apply {
title = getString(R.string.settings_log_out_preference_label, logoutName)
val fragmentContext = this@SettingsFragment.requireContext()
// The first matching case wins, so a user who is both SSO and a student gets the SSO line. A
// student gets the first classroom's name, or null when there is none. An SSO user with no
// provider gets the string with an empty name.
val logoutSummary = when {
User.isGoogleUser(fragmentContext) -> getString(R.string.setting_log_out_google_account)
User.isAppleUser(fragmentContext) -> getString(R.string.settings_log_out_apple_account)
User.isSsoUser() -> {
val providerName =
User.getSsoProvider() ?: ""
getString(R.string.settings_log_out_sso_account, providerName)
}
User.isStudent() -> User.premiumStatus?.classrooms?.firstOrNull()?.classroomName
else -> getString(R.string.settings_log_out_email_account)
}
summary = logoutSummary
}

// Admins see the admin category and a debug entry that opens AdminActivity; for other users the
// visibility from the XML is left as it is.
if (User.isAdmin) {
val adminPreferenceCategory =
findPreference<Preference>("adminPreferenceCategory") as PreferenceCategory
adminPreferenceCategory.isVisible = true

val debugInfoPreference = findPreference<Preference>("debug_info")!!
debugInfoPreference.apply {
isVisible = true
intent = Intent(context, AdminActivity::class.java)
}
}

// Students never see the audio-sharing switch. They also lose the subscription entry unless they
// signed in by SSO, which overrides the visibility set above.
if (User.isStudent()) {
findPreference<Preference>("sharesAudioData")!!.isVisible = false
if (!User.isSsoUser())
findPreference<Preference>("subscription_settings")!!.isVisible = false
}
}

@SuppressLint("LogNotTimber")
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
super.onViewCreated(view, savedInstanceState)

(activity as? MainActivity)?.isLoading = false

val appPermissions = findPreference<Preference>("app_permissions")!!
appPermissions.apply {
// A package URI for this app, which the details-settings action needs in order to open this app's
// page.
val appSystemSettings = Uri.fromParts("package", requireContext().getPackageName(), null)
intent = Intent().apply {
setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
data = appSystemSettings
}
// false lets the preference start its intent, the app's page in the system settings.
onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
override fun onPreferenceClick(preference: Preference): Boolean {
return false
}
}
}

val audioShare = findPreference<Preference>("sharesAudioData")!!
audioShare.apply {
// Stored on the device and under users/<uid>; a failed write puts the old value back.
onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
val enabled = newValue as Boolean
// The device value is written before the remote one, so the two can differ until the write
// completes.
context?.let { User.setSharesAudioData(it, enabled) }
FirebaseDatabase.getInstance().getReference("users").child(User.uid).child(USER_SHARES_AUDIO_DATA).setValue(enabled)
.addOnCompleteListener(SharesAudioDataListener(this@SettingsFragment, this as TwoStatePreference, !enabled))
// Returning true accepts the switch's new value at once, without waiting for the remote write.
true
}
}

// as? gives null if the key is missing or the preference is of another type, and then this block
// is skipped.
val pushSwitch = findPreference<Preference>("push_notifications") as? SwitchPreferenceCompat
if (pushSwitch != null) {

// Observe the permission state from MainActivity
(activity as? MainActivity)?.notificationPermissionState?.observe(viewLifecycleOwner) { isGranted ->
// When the state changes, update the preference's switch state.
pushSwitch.isChecked = isGranted
}

// Set the click listener for the update
pushSwitch.setOnPreferenceChangeListener { _, newValue ->
if (newValue is Boolean) {
// Only switching on asks for the permission; switching off changes nothing here.
if (newValue == true) {
(activity as? MainActivity)?.askNotificationPermission()
}
}
false // Return false to let the observer handle the visual update
}
}

findPreference<Preference>("legal")!!.onPreferenceClickListener =
Preference.OnPreferenceClickListener {
// Opens the legal screen through the navigation graph.
view.findNavController().navigate(R.id.legalSettingsFragment)
true
}

setAppVersionSummary()

findPreference<Preference>("faqs")!!.apply {
intent =
Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.storyapp.example/about-us/faq"))
// false lets the preference start its intent, the FAQ page.
onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
override fun onPreferenceClick(preference: Preference):Boolean {
return false
}
}
}

findPreference<Preference>("support")!!.onPreferenceClickListener =
Preference.OnPreferenceClickListener {
Support.sendSupportEmail(requireActivity())
true
}

val rating = findPreference<Preference>("rate_app")!!
if (User.isStudent()) {
// Students cannot see the rate entry, but its handler is still attached below.
rating.isVisible = false
}

// The in-app review when the store handed out a ticket, else the store page.
rating.onPreferenceClickListener = SettingsPreferenceHandler(this, 3)

findPreference<Preference>("suggest_book")!!.onPreferenceClickListener =
Preference.OnPreferenceClickListener {
Support.sendSuggestionEmail(requireActivity())
true
}

findPreference<Preference>("dynamic_link")!!.onPreferenceClickListener =
Preference.OnPreferenceClickListener {
// The code popup, as the sign-in screen's "Enter code" opens it.
startActivity(Intent(requireContext(), DynamicLinkPopup::class.java))
true
}

findPreference<Preference>("log_out")!!.onPreferenceClickListener =
Preference.OnPreferenceClickListener {
// Ask the user to confirm the logout; on confirmation, restart the app
val onPositiveButtonClicked =
DialogInterface.OnClickListener { _, _ ->
MainActivity.clearPreviousUserData(MainActivity.Companion.ClearDataFlag.PREFERENCES)
// A fresh MainActivity is started before finishAffinity closes this task's activities, so the app
// restarts without the previous user.
requireActivity().startActivity(Intent(requireActivity(), MainActivity::class.java))
requireActivity().finishAffinity()
}

dialog(
onPositiveButtonClicked = onPositiveButtonClicked,
message = getString(R.string.sign_out_prompt),
positiveButtonText = getString(R.string.settings_log_out_text))
true
}
}

override fun onResume() {
if (pendingReload) {
pendingReload = false
}

if (context != null) {
billingClient = ReviewManagerFactory.create(context!!.applicationContext ?: context!!).apply {
requestReviewFlow().addOnCompleteListener { result ->
if (result.isSuccessful) paywallHelper = result.result
}
}
}

// Checked on every resume so the entry disappears after a purchase made on the subscription
// screen.
findPreference<Preference>("subscription_settings")!!.isVisible = !User.hasSubscription()

super.onResume()

AnalyticsTracker.trackScreen(requireActivity(), "more")
}

override fun onDestroyView() {
// Only this screen's own views are unbound, once it is gone. Any failure here is swallowed.
try { LocatorParser.unbindDrawables(view as ViewGroup) } catch (e: Exception) { }
// Runs before super, while the view is still available to unbind.
super.onDestroyView()
}

/** Asks the user to confirm; only the positive button acts. */
private fun dialog(onPositiveButtonClicked: DialogInterface.OnClickListener, message: String, positiveButtonText: String) {
AlertDialog.Builder(requireContext())
.setMessage(message)
.setPositiveButton(positiveButtonText, onPositiveButtonClicked)
.setNegativeButton(R.string.all_cancel, null)
.show()
}

/**
 * Writes the version and, when the product display name is set, a " - name" suffix into the faqs
 * entry's summary; with no name there is no suffix.
 */
private fun setAppVersionSummary() {
findPreference<Preference>("faqs")!!.apply {
val appStore = User.getProductDisplayName()
val shortAppStore = appStore?.let { " - $it" } ?: ""
this.summary = getString(R.string.settings_app_version_text, "3.8.2", shortAppStore)
}
}
}
