package com.quaredex.book.data.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.datastore.preferences.core.intPreferencesKey
import app.premium.StoreType
import app.prinetix.CoinsIssuedListener
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.quaredex.book.data.db.premiumStatus.PremiumStatus
import com.quaredex.book.data.db.redemption.PremiumPass
import com.quaredex.book.ui.App
import com.quaredex.book.data.db.subscription.NfxOffering
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.flow.first

private const val TAG = "UserModel"

const val USER_SHARES_AUDIO_DATA = "sharesAudioData"

/**
 * Top-level delegate, so each process gets one DataStore for this file name. The migrations run
 * before the first read or write completes.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "nfxSettingsDatastore",
    produceMigrations = ::sharedPreferencesMigration,
)

/**
 * Each constant is passed as a SharedPreferences file name, not as a key. On first access, the
 * keys in each file are copied into the DataStore.
 */
private fun sharedPreferencesMigration(context: Context) = listOf(
    SharedPreferencesMigration(context, USER_SHARES_AUDIO_DATA),
    SharedPreferencesMigration(context, USER_ENABLED_PUSH_NOTIFICATIONS),
    SharedPreferencesMigration(context, USER_COMPLETED_BOOK_COUNT),
    SharedPreferencesMigration(context, USER_REVIEW_REQUESTED),
    SharedPreferencesMigration(context, USER_REVIEW_REQUESTED_APP_VERSION),
    SharedPreferencesMigration(context, USER_PROVIDED_CONTEXT),
    SharedPreferencesMigration(context, USER_PREMIUM_STATUS),
    SharedPreferencesMigration(context, USER_LOGGED_IN_WITH_APPLE),
)

const val USER_NOTIFICATION_PERMISSION_REQUESTED = "notificationPermissionRequested"

const val ENCRYPTED_SHARED_PREF = "secret_shared_prefs"
const val RCAT_PREMIUM_ENTITLEMENT = "premium"
const val RCAT_CLASSROOM_ENTITLEMENT = "classroom"
const val USER_ENABLED_PUSH_NOTIFICATIONS = "push_notifications"
const val USER_REVIEW_REQUESTED = "reviewRequested"
const val USER_REVIEW_REQUESTED_APP_VERSION = "reviewRequestedAppVersion"
const val USER_COMPLETED_BOOK_COUNT = "completedBookCount"
const val USER_PROVIDED_CONTEXT = "usage_context_id_"
const val USER_PREMIUM_STATUS = "premium_status"
const val USER_EXPERIMENT_BASE = "experiment_type_"
const val USER_EXPERIMENT_INSTALL_NUMBER = USER_EXPERIMENT_BASE + "install_number"
const val USER_LOGGED_IN_WITH_APPLE = "userLoggedInWithApple"
const val USER_TYPE_ADMIN = "admin"
const val USER_TYPE_PARTNER = "partner"
const val USER_TYPE_COMPOSER = "composer"

/**
 * The signed-in user, one per process. Identity comes from the auth user; subscription, role and
 * classroom from the premium status the back end sends (`premiumStatus`); favourites and recent
 * reads from the database (UserRepository fills them); device choices from the DataStore. Every
 * predicate is computed from those, so signing out ([clear]) resets them all.
 */
object User {
    private const val TAG = "User"

    var uid: String = ""
    var name: String = ""
    var email: String = ""

    /** Set from the back end's answer; null until it came and after sign-out. */
    var premiumStatus: PremiumStatus? = null
        set(value) {
            field = value
            loadOfferings()
        }

    var favorites: MutableMap<String, Favorite> = mutableMapOf()

    /** Read date ("Monday, Jan 05") to the ids read that day, newest first. */
    var recentReads: MutableMap<String, ArrayList<String>> = mutableMapOf()

    /**
     * The offerings named by the premium status, as the back end's offering metadata describes
     * them (texts, bullet points); the premium one comes with its offering id.
     */
    var revenuecatPremiumOfferingObject: Pair<String, NfxOffering>? = null
    var revenuecatClassroomOfferingObject: NfxOffering? = null

    /** Offering id -> its texts, from /revenue/offeringMetadata; null until loaded. */
    var offeringMetadata: Map<String, NfxOffering>? = null
        set(value) {
            field = value
            loadOfferings()
        }

    private var userCoinCount: Long = 0L
    /** The listener on the user's coin document (userCoins/{uid}); one at a time. */
    private var coinsRegistration: ListenerRegistration? = null
    private var encryptedPreferences: SharedPreferences? = null

    val userRole: String? get() = premiumStatus?.userRole
    val usageContext: String? get() = premiumStatus?.usageContext
    val premiumPass: PremiumPass? get() = premiumStatus?.premiumPass
    val expirationDate: Long? get() = premiumStatus?.expirationDate
    val revenuecatOfferingIds: List<String>
        get() = listOfNotNull(premiumStatus?.revenueCatOfferingIds?.premium, premiumStatus?.revenueCatOfferingIds?.classroom)
    val isAdmin: Boolean get() = premiumStatus?.userType == USER_TYPE_ADMIN

    /** Staff accounts, kept apart in analytics. */
    val isInternalUser: Boolean
        get() = premiumStatus?.userType in setOf(USER_TYPE_ADMIN, USER_TYPE_PARTNER, USER_TYPE_COMPOSER)

    /**
     * A number in 0..99 drawn once per install and kept, so an experiment that deploys to a
     * fraction of installs keeps each install on the same side.
     */
    val experimentInstallNumber: Int
        get() = runBlocking {
            val key = intPreferencesKey(USER_EXPERIMENT_INSTALL_NUMBER)
            App.instance.dataStore.data.first()[key] ?: Random.nextInt(100).also { drawn ->
                App.instance.dataStore.edit { it[key] = drawn }
            }
        }

    fun isNotSignedIn(): Boolean = FirebaseAuth.getInstance().currentUser == null
    fun isAnonymous(): Boolean = FirebaseAuth.getInstance().currentUser?.isAnonymous == true
    fun isStudent(): Boolean = premiumStatus?.isStudent == true
    fun isTeacher(): Boolean = userRole == "teacher" || premiumStatus?.ssoRole == "teacher"
    fun isSsoUser(): Boolean = !premiumStatus?.ssoProvider.isNullOrEmpty()

    /** Any active entitlement the back end granted: premium, classroom, a pass or a school plan. */
    fun hasSubscription(): Boolean = premiumStatus?.hasActiveEntitlement == true
    fun hasPremium(): Boolean = hasSubscription() && premiumStatus?.entitlement == RCAT_PREMIUM_ENTITLEMENT
    fun hasClassroom(): Boolean = hasSubscription() && premiumStatus?.entitlement == RCAT_CLASSROOM_ENTITLEMENT
    fun hasPremiumPass(): Boolean = hasSubscription() && premiumPass != null
    fun hasSubscriptionForAnalyticReporting(): Boolean = hasSubscription()

    /** "exempt" and "standard" media are open to all (standard within the free-read limits); the rest needs a subscription. */
    fun canAccessMedia(prinetixAccessStatus: String?): Boolean =
        prinetixAccessStatus == null || prinetixAccessStatus == "standard" || prinetixAccessStatus == "exempt" || hasSubscription()

    fun availableBookVotes(): Int = userCoinCount.toInt()
    fun hasAvailableBookVotes(): Boolean = availableBookVotes() > 0

    fun setUserCoinCount(count: Long) {
        userCoinCount = count
    }

    fun canSeeDebugViews(): Boolean = isAdmin || isInternalUser
    fun showTestLayout(): Boolean = isAdmin
    fun shouldShowAccountCreationPrompt(): Boolean = isAnonymous()

    /** Null when the experiment does not apply to this user (only home users take part). */
    fun isInExperiment(experimentType: ExperimentType): Boolean? = when (experimentType) {
        ExperimentType.SUBSCRIPTION -> if (usageContext == "home") subscriptionExperimentValue else null
    }

    fun isGoogleUser(context: Context): Boolean = GoogleSignIn.getLastSignedInAccount(context) != null
    fun googleName(context: Context): String? = GoogleSignIn.getLastSignedInAccount(context)?.displayName
    fun isAppleUser(context: Context): Boolean = isAppleUser(context as Context?)
    fun appleName(): String = name

    fun favoritesId(): String = uid
    fun recentActivityId(): String = uid
    fun subscriberId(): String? = premiumStatus?.premiumUserId
    fun reportingUserType(): String = when {
        isNotSignedIn() -> "not_signed_in"
        isAnonymous() -> "anonymous"
        else -> premiumStatus?.userType ?: "standard"
    }

    fun getUserRoleDisplayName(): String? = premiumStatus?.userRoleDisplayName
    fun getSsoProvider(): String? = premiumStatus?.ssoProvider
    fun getProductDisplayName(): String? = premiumStatus?.productDisplayName

    fun premiumSubscriptionManagementURL(): Uri? = premiumStatus?.revenueCat?.managementUrl?.let(Uri::parse)
    fun premiumSubscriptionStoreType(): StoreType? =
        premiumStatus?.revenueCat?.store?.let { store -> StoreType.entries.firstOrNull { it.name == store.lowercase() } }
    fun premiumSubscriptionWillRenew(): Boolean = premiumStatus?.revenueCat?.willRenew == true
    fun premiumSubscriptionEndDate(): String? = expirationDate?.let {
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(it))
    }

    /** Fills intervalTypeMap (product id -> period name) for this user's store product, once RevenueCat answers. */
    fun premiumSubscriptionIntervalType(intervalTypeMap: MutableMap<String, String>) {
        if (!Purchases.isConfigured) return
        val ref = Ref.ObjectRef<Any?>()
        Purchases.sharedInstance.getCustomerInfoWith({ ignoreIntervalTypeError(it) }) { info ->
            fetchCustomerInfo(ref, info)
            val productId = premiumStatus?.revenueCat?.productId ?: return@getCustomerInfoWith
            (ref.element as CustomerInfo).entitlements.active.values
                .firstOrNull { it.productIdentifier == productId }
                ?.let { intervalTypeMap[productId] = it.periodType.name }
        }
    }

    /** RevenueCat callbacks: keep what the store said in ref. */
    fun isActive(ref: Ref.ObjectRef<Any?>, customerInfo: CustomerInfo) {
        ref.element = customerInfo.entitlements[RCAT_PREMIUM_ENTITLEMENT]?.isActive == true
    }

    fun fetchCustomerInfo(ref: Ref.ObjectRef<Any?>, customerInfo: CustomerInfo) {
        ref.element = customerInfo
    }

    /** Store errors here only mean the detail stays unknown; the screens show the premium status instead. */
    fun ignoreEndDateError(error: PurchasesError) = Log.w(TAG, "end date: $error").let { }
    fun ignoreWillRenewError(error: PurchasesError) = Log.w(TAG, "will renew: $error").let { }
    fun ignoreIntervalTypeError(error: PurchasesError) = Log.w(TAG, "interval type: $error").let { }

    private fun loadOfferings() {
        val ids = premiumStatus?.revenueCatOfferingIds
        revenuecatPremiumOfferingObject = ids?.premium?.let { id -> offeringMetadata?.get(id)?.let { Pair(id, it) } }
        revenuecatClassroomOfferingObject = ids?.classroom?.let { offeringMetadata?.get(it) }
    }

    /**
     * Hands the signed-in user's ID token to callback, or null when no one is signed in or the
     * token could not be had; the back end needs it on every request.
     */
    fun firebaseRequestToken(callback: (String?) -> Any?) {
        val user = FirebaseAuth.getInstance().currentUser ?: run { callback(null); return }
        user.getIdToken(false).addOnCompleteListener { task ->
            callback(if (task.isSuccessful) task.result?.token else null)
        }
    }

    /**
     * Takes uid, name and e-mail from the auth user (all empty when no one is signed in), and
     * follows the user's vote coins: CoinsIssuedListener keeps the count, refilled when the coins
     * were issued before today.
     */
    fun initializeWithFirebaseAuthUser() {
        val user = FirebaseAuth.getInstance().currentUser
        uid = user?.uid ?: ""
        name = user?.displayName ?: ""
        email = user?.email ?: ""
        coinsRegistration?.remove()
        coinsRegistration = if (uid.isEmpty()) null
            else FirebaseFirestore.getInstance().collection("userCoins").document(uid).addSnapshotListener(CoinsIssuedListener())
    }

    /** As initializeWithFirebaseAuthUser, then tells callback whether someone is signed in. */
    fun initializeWithFirebaseAuthUserCallback(callback: (Boolean) -> Any?) {
        initializeWithFirebaseAuthUser()
        callback(uid.isNotEmpty())
    }

    /** Groups database recents (seconds -> id) by read date, newest date and newest read first. */
    fun createRecentReads(recents: Map<*, *>): MutableMap<String, ArrayList<String>> {
        val format = SimpleDateFormat("EEEE, MMM dd", Locale.US)
        val byDate = LinkedHashMap<String, ArrayList<String>>()
        recents.keys.map { it.toString() }.sortedWith(RecentReadsComparator()).forEach { seconds ->
            val date = format.format(Date(seconds.toLong() * 1000))
            val books = byDate.getOrPut(date) { ArrayList() }
            val id = recents[seconds].toString()
            if (id !in books) books.add(id)
        }
        return byDate
    }

    fun createOrGetEncryptedPreferences(context: Context): SharedPreferences =
        encryptedPreferences ?: context.getSharedPreferences(ENCRYPTED_SHARED_PREF, Context.MODE_PRIVATE)
            .also { encryptedPreferences = it }

    /** Forgets everything about the user who signed out. */
    fun clear(context: Context) {
        uid = ""
        name = ""
        email = ""
        premiumStatus = null
        favorites = mutableMapOf()
        recentReads = mutableMapOf()
        coinsRegistration?.remove()
        coinsRegistration = null
        userCoinCount = 0L
        createOrGetEncryptedPreferences(context).edit().clear().apply()
    }

    fun getSharesAudioData(context: Context): Boolean = com.quaredex.book.data.db.getSharesAudioData(context)

    fun incrementCompletedBookCount(context: Context) = com.quaredex.book.data.db.incrementCompletedBookCount(context)

    /**
     * runBlocking holds the calling thread until the edit has been written, so callers can read
     * the new value right after this returns.
     */
    fun setAppleUser(context: Context, appleLogin: Boolean) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_LOGGED_IN_WITH_APPLE] = appleLogin
        }
    }

    /** Whether the notification permission was asked for before (stored by the setter below). */
    fun getNotificationPermissionRequested(context: Context): Boolean {
        val requested = Ref.BooleanRef()
        runBlocking { notificationPermissionRequestedFlow(context, requested).first() }
        return requested.element
    }

    fun setNotificationPermissionRequested(context: Context) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_NOTIFICATION_PERMISSION_REQUESTED] = true
        }
    }

    fun setReviewRequested(context: Context, newValue: Boolean) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_REVIEW_REQUESTED] = newValue
        }
    }

    /**
     * Always writes the fixed value 374, whatever the caller's state.
     */
    fun setReviewRequestedAppVersion(context: Context) = runBlocking {
        context.dataStore.edit {
            it[PreferencesKeys.USER_REVIEW_REQUESTED_APP_VERSION] = 374
        }
    }

    /**
     * Null removes the key, so later reads see no answer rather than false.
     */
    fun setSharesAudioData(context: Context, newValue: Boolean?) = runBlocking {
        context.dataStore.edit {
            if (newValue == null) {
                it.remove(PreferencesKeys.USER_SHARES_AUDIO_DATA)
            } else {
                it[PreferencesKeys.USER_SHARES_AUDIO_DATA] = newValue
            }
        }
    }
}
