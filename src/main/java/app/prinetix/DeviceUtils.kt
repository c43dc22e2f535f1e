/*
 * Groups device-level helpers around one private "device" SharedPreferences file. They cover
 * dark-mode and phone checks, a device id created once and then reused, an ARC feature check, a
 * stored notification-permission flag and a cached user-role lookup. fetchUserRoles answers from
 * the cached prompt and reference maps when offline or when the stored expiration timestamp is
 * less than a day old. Otherwise it queries Firestore and hands the result or failure to its
 * handlers.
 */
package app.prinetix

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.callbacks3.ActivityFailureHandler
import app.callbacks3.BaseActivity
import app.callbacks3.CallbackDispatcher
import app.callbacks3.SuccessDispatcher
import com.google.firebase.firestore.FirebaseFirestore
import com.quaredex.book.data.db.search.Browse
import com.quaredex.book.data.db.userRole.UserRolePromptMap
import com.quaredex.book.data.db.userRole.UserRoleReferenceMap
import com.quaredex.book.ui.App
import com.google.gson.Gson
import java.util.UUID
import java.util.concurrent.TimeUnit

object DeviceUtils {
  /**
   * The device id, the cached user-role JSON with its timestamp and the permission flag are all
   * read from or written to this one file.
   */
  val prefs = App.instance.getSharedPreferences("device", Context.MODE_PRIVATE)
  private const val NOTIFICATION_PERMISSION = "notificationPermission"
  /** The search screen's browse lists, as the database lists them: seasonal, then standard. */
  val pendingListeners = arrayListOf<Browse>()
  val pendingRequests = arrayListOf<Browse>()

  fun isDarkMode(context: Context?): Boolean {
    // Masks uiMode down to its night bits; a null context gives null, which fails the comparison
    // and reads as not dark.
    val currentNightMode = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
  }

  fun isPhone(): Boolean {
    val telephonyManager: TelephonyManager =
      App.instance.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // A device reporting PHONE_TYPE_NONE, such as one without telephony, counts as not a phone.
    return telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE
  }

  fun getOrCreateDeviceId(): String {
    // The first call stores a random UUID and later calls return it; apply updates the in-memory
    // preferences at once, so repeated calls agree.
    return if (prefs.contains("uuid_key")) {
      prefs.getString("uuid_key", null).toString()
    } else {
      val id = UUID.randomUUID().toString()
      prefs.edit().putString("uuid_key", id).apply()
      id
    }
  }

  fun fetchUserRoles(onComplete: (Any?, Any?) -> Unit) {
    // Gson returns null for a missing key, so either cache being absent disables both early
    // returns.
    val prompts = Gson().fromJson(
      prefs.getString("userRolePrompts", null),
      UserRolePromptMap::class.java
    ) as UserRolePromptMap?
    val reference = Gson().fromJson(
      prefs.getString("userRoleReference", null),
      UserRoleReferenceMap::class.java
    ) as UserRoleReferenceMap?
    val connectivityManager =
      App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    val isConnected = activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    // Offline with both maps cached, the cache is used regardless of age.
    if (!isConnected && prompts?.dataMap != null && reference?.dataMap != null) {
      onComplete.invoke(prompts.dataMap, reference.dataMap)
      return
    }

    // Example: a timestamp stored 20 hours ago is under 24 hours, so the cache is used; at 25
    // hours, or with the default 0, the call falls through to Firestore.
    if (System.currentTimeMillis() - prefs.getLong(
        "userRoleExpirationDate",
        0
      ) < TimeUnit.DAYS.toMillis(1) && prompts?.dataMap != null && reference?.dataMap != null
    ) {
      onComplete.invoke(prompts.dataMap, reference.dataMap)
      return
    }

    // Fetch the user role prompts from Firestore
    FirebaseFirestore.getInstance().collection("userRolePrompts")
      .get()
      .addOnSuccessListener(SuccessDispatcher(CallbackDispatcher(onComplete, 23), 15))
      .addOnFailureListener(ActivityFailureHandler(onComplete, 9))
  }

  /**
   * Either ARC feature name is enough, and a null activity yields false.
   */
  fun isArcDevice(activity: BaseActivity?) = (activity?.packageManager?.hasSystemFeature("org.chromium.arc") == true) ||
    (activity?.packageManager?.hasSystemFeature("org.chromium.arc.device_management") == true)

  fun setNotificationPermission(hasPermission: Boolean) {
    prefs.edit().putBoolean(NOTIFICATION_PERMISSION, hasPermission).apply()
  }
}
