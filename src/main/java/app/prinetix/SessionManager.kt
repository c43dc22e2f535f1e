/*
 * Handles account-wide session work. This covers signing out of push, Google, Firebase, RevenueCat
 * and local caches, and requesting premium status once a Firebase token is obtained. It also
 * writes a coin allowance to Firestore and sends analytics user properties, initialising the user
 * first when no uid is known. Backend and Firestore results go to dispatcher objects instead of
 * being returned.
 */
package app.prinetix

import app.config.Backend
import app.push.PushMessaging
import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.repositories.CollectionRepository
import com.quaredex.book.data.db.repositories.LayoutContentRepository
import com.quaredex.book.data.db.repositories.WipRepository
import com.revenuecat.purchases.Purchases
import app.callbacks2.CallbackDispatcher
import app.callbacks3.ActionHandler
import app.callbacks3.BaseActivity
import app.callbacks3.CallbackDispatcher2
import app.callbacks3.SuccessDispatcher
import app.callbacks3.UserInitCallback
import app.config.FailureLogger
import app.analytics2.AnalyticsTracker
import app.analytics2.BooleanValue
import app.analytics2.LongValue
import app.analytics2.StringValue

object SessionManager
{

    fun signOutEverything(context: Context?)
    {
        // Push opt-out, RevenueCat logout and cache clearing run even with a null context; only
        // the Google, Firebase and local user steps need one.
        PushMessaging.getInstance().user.pushSubscription.optOut()

        if (context != null) {
            // A Google sign-out failure is only logged, so Firebase sign-out and clearing the user
            // still run.
            try {
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()

                val googleSignInClient = GoogleSignIn.getClient(context, gso)

                googleSignInClient.signOut()

            } catch (exc: Exception) {
                Log.e("Google Login", exc.toString());
            }

            FirebaseAuth.getInstance().signOut()
            User.setAppleUser(context, false)
            User.clear(context)
        }

        Purchases.sharedInstance.logOut()

        WipRepository.clearWipCache()
        CollectionRepository.removeWipCollection()

        LayoutContentRepository.clearHomeLayoutContentCache()
    }

    fun requestPremiumStatus(isLogin: Boolean = false, listener: ReaderEventListener)
    {
        // The URL is built from the device id and the isLogin flag, and is used only when a token
        // request is made.
        val urlString = Backend.url("https://backend.example/user/premiumStatus?_apiVersion=2&installationId=") +
            DeviceUtils.getOrCreateDeviceId() + "&includeRC=true&isLogin=" + isLogin

        // Anonymous or signed-out users get onStart straight away, and no request is sent.
        if (User.isAnonymous() || User.isNotSignedIn())
        {
            listener.onStart()
        }
        else
        {
            val callback = CallbackDispatcher2(listener, 11)
            // The token is fetched first; ActionHandler then receives the URL and the dispatcher
            // that wraps the listener.
            User.firebaseRequestToken(callback = ActionHandler(20, urlString, callback))
        }
    }

    /** For callers that only wait for the request to end: every outcome runs [callback]. */
    fun requestPremiumStatus(isLogin: Boolean = false, callback: () -> Any?) =
        requestPremiumStatus(isLogin, object : ReaderEventListener {
            override fun onPause() { callback() }
            override fun onResume() { callback() }
            override fun onStart() { callback() }
            override fun onStop() { callback() }
        })

    fun syncUserCoins()
    {
        // The teacher or student role takes precedence over premium. A premium teacher gets 10, a
        // premium user without that role gets 5, and anyone else gets 2.
        val coins: Long =
            if (User.isTeacher() || User.isStudent()) 10L
                else if (User.hasPremium()) 5L
                    else 2L

        // This is whole seconds since the epoch with zero nanoseconds, the units that Timestamp
        // takes.
        val timestamp = Timestamp(System.currentTimeMillis() / 1000, 0)
        val map = mapOf("coinCount" to coins, "coinsIssuedOn" to timestamp)

        try {
            // set() replaces this uid's whole userCoins document with these two fields.
            FirebaseFirestore.getInstance()
                .collection("userCoins")
                .document(User.uid)
                .set(map)
                .addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(19), 17))
                .addOnFailureListener(FailureLogger(2))
        } catch (e: Exception) {}
    }

    fun setAnalyticsUserProperties(context: BaseActivity)
    {
        val currentScreen = AnalyticsTracker.currentScreen

        // The properties are built before the uid check so both branches send the same values.
        // user_created_s is the Firebase creation time in seconds, or 0 without a signed-in user.
        val properties =
            mapOf("user_email" to StringValue(User.email),
                "User_Type" to StringValue(User.reportingUserType()),
                "versionBuild" to StringValue("3.8.2"),
                "platform" to StringValue("android"),
                "premium_user_id" to StringValue(User.subscriberId().toString()),
                "is_internal_user" to BooleanValue(User.isInternalUser),
                "user_created_s" to LongValue(FirebaseAuth.getInstance().currentUser?.metadata?.creationTimestamp?.div(1000) ?: 0L),
                "is_blocked_by_free_read_limit" to BooleanValue(!User.hasSubscription() && FreeReadLimits.isViewLimitReached()),
                "device_is_chromebook" to BooleanValue(DeviceUtils.isArcDevice(context)))

        // With no uid yet, the user is initialised first, and UserInitCallback carries the
        // properties to be sent afterwards.
        if (User.uid.isEmpty())
        {
            val callback = UserInitCallback(properties, 14)
            User.initializeWithFirebaseAuthUserCallback(callback)
        }
        else
        {
            AnalyticsTracker.identifyUser(properties)
        }
    }

}
