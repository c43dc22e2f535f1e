/*
 * Adapts many callbacks to one three-argument function: each instance holds a receiver and a case
 * number fixed at construction, and invoke casts the receiver and the three arguments to the types
 * that case expects before acting on them. One group of cases takes a success flag, a response
 * body and a status code. Another takes a Fuel request, response and Result and forwards the
 * outcome to a screen, popup or callback object. The last two cases report a Throwable to a
 * function or release a Semaphore. Several cases write shared state: DeepLinks,
 * User.premiumStatus, FreeReadLimits counts, PremiumOfferingHelper.cache and App.loadingState.
 */
package app.callbacks3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import android.view.View
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsValue
import app.analytics2.BooleanValue
import app.analytics2.StringValue
import androidx.appcompat.app.AlertDialog
import app.ebook.EditClassroomFragment
import app.prinetix.DeepLinks
import app.prinetix.FreeReadLimits
import app.prinetix.PremiumOfferingHelper
import app.prinetix.ReaderEventListener
import app.prinetix.Stoppable
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import app.startup.LoadingState
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.quaredex.book.R
import com.quaredex.book.data.db.Event
import com.quaredex.book.data.db.User
import com.quaredex.book.data.db.premiumStatus.PremiumStatus
import com.quaredex.book.data.db.subscription.NfxOffering
import com.quaredex.book.ui.App
import com.quaredex.book.ui.activities.MainActivity
import com.quaredex.book.ui.activities.StudentCodeLoginActivity
import com.quaredex.book.ui.activities.SubscriptionManageActivity
import com.quaredex.book.ui.activities.mvvm.PasswordResetPopup
import com.quaredex.book.ui.activities.mvvm.popups.DynamicLinkPopup
import com.quaredex.book.ui.activities.mvvm.popups.SubscriptionUpsellPopup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Semaphore

/**
 * The receiver's runtime type must match what caseId expects. For example, case 2 needs a
 * StudentCodeLoginActivity, and any other receiver fails the cast with a ClassCastException the
 * moment invoke runs.
 */
class CallbackDispatcher2(
    val receiver: Any,
    val caseId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

   /**
    * Argument shapes per case: (Boolean success, String body, Int code) for 0, 1, 4, 5, 11 and 12;
    * (Request, Response, Result) for 2, 3 and 6–10; (Throwable, second,
    * CoroutineContext) for 13 and the last branch.
    */
   override fun invoke(first: Any?, second: Any?, third: Any?) {
      // Each branch does its casts before any other work, so arguments of the wrong shape throw
      // before any state is touched.
      when (caseId) {
         0 -> {
            val mainActivity = receiver as MainActivity
            val success = first as Boolean
            val result = second as String?
            val code = third as Int
            if (success) {
               // On success the body is taken to be the link text itself; the status code plays no
               // part.
               val deepLink = Uri.parse(result)
               DeepLinks.handleIncomingUri(deepLink)
               // startupLiveData becomes true only after the link has been handed to DeepLinks.
               mainActivity.startupLiveData.postValue(true)
            } else {
               mainActivity.startupLiveData.postValue(false)
            }
         }
         1 -> {
            val mainActivity = receiver as MainActivity
            val success = first as Boolean
            val result = second as String?
            val code = third as Int
            if (success) {
               try {
                  // A body that Gson parses to null fails the !! and ends up in the catch below,
                  // just like malformed JSON.
                  val mapResult = Gson().fromJson(result, Map::class.java)!!
                  if (mapResult.isNotEmpty()) {
                     // Map array has elements
                     val data = mapResult.entries.first().value
                     var deepLinkUri: String? = null
                     if (data is String) {
                        deepLinkUri = data
                     }
                     val deepLink = Uri.parse(deepLinkUri)
                     DeepLinks.handleIncomingUri(deepLink)
                     // isColdStart is cleared before handleDeepLink runs, so the activity treats
                     // this link as arriving while already running.
                     mainActivity.isColdStart = false
                     mainActivity.handleDeepLink(deepLink)
                  }
               } catch (e: Exception) {
                  // An unreadable result is ignored
               }
            }
         }
         2 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val activity = receiver as StudentCodeLoginActivity
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               val className: JsonObject = Gson().fromJson(responseBody, JsonObject::class.java)
               // The response must be a JSON object with a string "token" field. That value is the
               // custom token used for the Firebase sign-in.
               val firebaseToken = className.get("token").asString!!
               val mAuth = FirebaseAuth.getInstance()
               // The sign-in result goes to TaskCompleteListener, built with case 0 and this
               // activity.
               mAuth.signInWithCustomToken(firebaseToken).addOnCompleteListener(
                  TaskCompleteListener(activity, 0) as OnCompleteListener<AuthResult>
               )
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               // Every Fuel failure gets the same network error here, whatever the status code.
               activity.showNetworkError()
            } else {
               // Reached only if the Result is neither Success nor Failure; the same guard closes
               // each Fuel case below.
               throw NoWhenBranchMatchedException()
            }
         }
         3 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val subscriptionManageActivity = receiver as SubscriptionManageActivity
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               val className: JsonObject = Gson().fromJson(responseBody, JsonObject::class.java)
               // 4 is View.INVISIBLE, so the spinner keeps its layout space while hidden. The
               // failure path hides it the same way.
               subscriptionManageActivity.binding.progressBar.setVisibility(4)
               // A missing status, no classrooms, or a null name all collapse to "" and lead to
               // the classroom editor.
               val classroomName = User.premiumStatus?.classrooms?.firstOrNull()?.classroomName ?: ""
               if (classroomName.isEmpty()) {
                  EditClassroomFragment().show(
                     subscriptionManageActivity.supportFragmentManager,
                     ""
                  )
               } else {
                  subscriptionManageActivity.checkClassroomName()
               }
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               subscriptionManageActivity.binding.progressBar.setVisibility(4)
               AlertDialog.Builder(subscriptionManageActivity)
                  .setTitle(subscriptionManageActivity.getString(R.string.all_oops))
                  .also { alertDialogBuilder: AlertDialog.Builder ->
                     alertDialogBuilder.setMessage(
                        subscriptionManageActivity.getString(R.string.all_generic_error_description))
                     alertDialogBuilder.setCancelable(false)
                     // Without the status there is nothing to manage: closing the dialog leaves the screen.
                     alertDialogBuilder.setOnDismissListener { subscriptionManageActivity.finish() }
                  }
                  .show()
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         4 -> {
            val success = first as Boolean
            val result = second as String
            val code = third as Int
            val popup = receiver as PasswordResetPopup
            // The popup is marked as submitted here. The title is filled with the email currently
            // held by the view model.
            if (success) {
               popup.passwordResetBinding.run {
                  clProgressBarContainer.setVisibility(View.GONE)
                  popup.isSubmitting = true
                  tilInput.setVisibility(View.GONE)
                  btnCancel.setVisibility(View.GONE)
                  lavSuccess.setVisibility(View.GONE)
                  lavFailure.setVisibility(View.VISIBLE)
                  lavFailure.playAnimation()
                  btnContinue.setText(popup.getString(R.string.all_continue))
                  tvDescription.setText(popup.getString(R.string.all_success))
                  tvTitle.setText(
                     popup.getString(R.string.prompt_success_reset, popup.passwordResetViewModel.email.value)
                  )
                  // The success event carries reset_complete=true and no error key.
                  AnalyticsTracker.trackEvent(
                     Event(
                        "reset_password",
                        mutableMapOf<String, AnalyticsValue>("reset_complete" to BooleanValue(true))
                     )
                  )
               }
            } else {
               popup.passwordResetBinding.run {
                  clProgressBarContainer.setVisibility(View.GONE)
                  lavFailure.setVisibility(View.GONE)
                  lavSuccess.setVisibility(View.VISIBLE)
                  // The check is true only when an active network exists and reports internet
                  // capability. A null active network or null capabilities count as no network.
                  val hasNetwork: Boolean = App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                     it as ConnectivityManager
                  }.let {
                     it.getNetworkCapabilities(it.activeNetwork)
                  }.let {
                     it?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                  } == true

                  // Order decides the message. Missing network wins even over a 400: a 400 with
                  // network shows the no-account text, while a 400 without network shows the
                  // no-network text.
                  val errorMessage = when {
                     !hasNetwork -> popup.getString(R.string.prompt_fail_no_network)
                     code == 400 -> popup.getString(R.string.prompt_fail_no_account)
                     else -> popup.getString(R.string.prompt_fail_reset_default)
                  }

                  tilInput.setError(errorMessage)
                  val eventData = mutableMapOf<String, AnalyticsValue>("reset_complete" to BooleanValue(false))
                  // The failure event always records error "other", whichever message the user
                  // saw.
                  eventData["error"] = StringValue("other")
                  AnalyticsTracker.trackEvent(Event("reset_password", eventData))
               }
            }
         }
         5 -> {
            val success: Boolean = first as Boolean
            // A failed request has no body.
            val result: String? = second as String?
            val code: Int = third as Int
            val dynamicLinkPopup: DynamicLinkPopup = receiver as DynamicLinkPopup

            if (success) {
               try {
                  val mapResult = Gson().fromJson(result, Map::class.java)!!
                  if (mapResult.isNotEmpty()) {
                     // Map array has elements
                     val data = mapResult.entries.first().value
                     var deepLinkUri: String? = null
                     if (data is String) {
                        deepLinkUri = data
                     }
                     // codeSubmitted and DeepLinks.linkHandled are both set only when a string
                     // link was found in a non-empty map.
                     dynamicLinkPopup.codeSubmitted = true
                     val deepLink = Uri.parse(deepLinkUri)
                     DeepLinks.handleIncomingUri(deepLink)
                     DeepLinks.linkHandled = true
                     dynamicLinkPopup.logDynamicLinkEvent("", isSubscriptionSuccessful = true)
                     dynamicLinkPopup.showSuccessState()
                  } else {
                     // A parsed but empty object is reported as a failure with its own message,
                     // separate from parse exceptions.
                     dynamicLinkPopup.logDynamicLinkEvent("Dynamic Link Popup result map is empty", isSubscriptionSuccessful = false)
                     dynamicLinkPopup.showErrorState()
                  }
               } catch (e: Exception) {
                  // Handle error
                  dynamicLinkPopup.logDynamicLinkEvent(e.message.toString(), isSubscriptionSuccessful = false)
                  dynamicLinkPopup.showErrorState()
               }
            } else {
               dynamicLinkPopup.logDynamicLinkEvent("Dynamic Link Popup unwrap api failure", isSubscriptionSuccessful = false)
               dynamicLinkPopup.showErrorState()
            }
         }
         6 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val subscriptionUpsellPopup = receiver as SubscriptionUpsellPopup
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               // Offerings are bound on both outcomes, so the popup always fills its list. Only
               // the failure path also logs the error.
               subscriptionUpsellPopup.bindOfferings()
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               subscriptionUpsellPopup.bindOfferings()
               Log.e("Subscription Upsell Activity", "PLANS BY CONTEXT FAILURE -- $error")
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         7 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            // Cases 7 to 9 reduce the Fuel outcome to the shape the receiver callback accepts.
            val callback = receiver as CallbackDispatcher
            if (result is Result.Success<*>) {
               // This case expects the Success value to be a ByteArray, not a String. It passes on
               // only a true or false flag.
               val responseBody = result.value as ByteArray
               callback.invoke(true)
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               callback.invoke(false)
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         8 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val callback = receiver as ResponseHandler
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               callback.invoke(true, responseBody, response, request)
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               // On failure the body is passed as null, but the response and request still go
               // through so the receiver can inspect them.
               callback.invoke(false, null, response, request)
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         9 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val responder = receiver as SwitchedLambda
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               // Only the flag and the Response reach the receiver; the body string is dropped.
               responder.invoke(true, response)
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               responder.invoke(false, response)
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         10 -> {
            val request = first as Request
            val response = second as Response
            val result = third as Result<*, *>
            val util = receiver as Stoppable
            // viewCount holds views already recorded locally, and pendingViewCount holds the part
            // not yet confirmed by the server.
            val prefs = FreeReadLimits.prefs
            if (result is Result.Success<*>) {
               val responseBody = result.value as String
               val payload: JsonObject = Gson().fromJson(responseBody, JsonObject::class.java)
               val currentCount = payload.get("currentCount")
               // If the payload has no currentCount, nothing is recorded, the pending count stays,
               // and util is not stopped.
               if (currentCount != null) {
                  FreeReadLimits.recordViewCount(currentCount.asInt)
                  FreeReadLimits.setPendingViewCount(0)
                  util.stop()
               }
            } else if (result is Result.Failure<*>) {
               val error = result.error as FuelError
               // Roll back the views that were counted before the request failed
               val rollbackValue = prefs.getInt("viewCount", 0) - prefs.getInt("pendingViewCount", 0)
               FreeReadLimits.recordViewCount(rollbackValue)
               // Pending is cleared on both outcomes, so the same pending views are never
               // subtracted twice.
               FreeReadLimits.setPendingViewCount(0)
               util.stop()
            } else {
               throw NoWhenBranchMatchedException()
            }
         }
         11 -> {
            val success = first as Boolean
            val result = second as String
            val statusCode = third as Int
            val listener = receiver as ReaderEventListener
            if (success) {
               // Loading is marked finished before the body is parsed, so the loading indicator
               // ends even if parsing later throws.
               App.loadingState.postValue(LoadingState.LOAD_END)
               val serverStatus = Gson().fromJson(result, PremiumStatus::class.java)
               // The previous status is captured before it is overwritten, because the fourth
               // branch below compares against it.
               val oldStatus = User.premiumStatus
               User.premiumStatus = serverStatus!!
               // Runs after premiumStatus is replaced, so it sees the server's status.
               User.initializeWithFirebaseAuthUser()

               // The first matching branch wins. Example: a valid session with an entitlement that
               // expired yesterday, no session requirement, and an old status that had an
               // entitlement reaches onPause. With no old entitlement it falls to onStart.
               when {
                  !serverStatus.isSessionValid -> {
                     listener.onResume()
                  }
                  // expirationDate is compared with System.currentTimeMillis, so it is read as
                  // epoch milliseconds.
                  serverStatus.hasActiveEntitlement && serverStatus.expirationDate >= System.currentTimeMillis() -> {
                     listener.onStart()
                  }
                  serverStatus.sessionRequiresActiveEntitlement -> {
                     listener.onResume()
                  }
                  oldStatus?.hasActiveEntitlement == true -> {
                     listener.onPause()
                  }
                  else -> {
                     listener.onStart()
                  }
               }
            } else {
               // Failures are sorted by status code. A 400 resumes only while internet is
               // available, a 401 always resumes, and every other code, including 0, stops.
               when (statusCode) {
                  400 -> {
                     val connectivityManager = App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
                     val hasNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

                     if (hasNetwork) {
                        listener.onResume()
                     } else {
                        listener.onStop()
                     }
                  }
                  401 -> listener.onResume()
                  else -> listener.onStop()
               }
            }
         }
         12 -> {
            val success = first as Boolean
            val result = second as String
            val customerId = third as Int
            val callback = receiver as () -> Unit
            if (success) {
               // A TypeToken keeps the generic map type, so Gson builds NfxOffering values instead
               // of plain maps.
               val nfxOfferingMapType = object : TypeToken<Map<String, NfxOffering>>() {}.type
               val listMap: Map<String, NfxOffering>? = Gson().fromJson(result, nfxOfferingMapType)
               val offeringMap = HashMap<String, NfxOffering>()
               if (listMap != null) {
                  for (entry in listMap.entries) {
                     offeringMap[entry.key] = entry.value
                  }
               }
               // The cache gets a fresh HashMap copy of the parsed entries, or null when the body
               // parsed to null. An empty object yields an empty map, not null.
               PremiumOfferingHelper.cache = offeringMap.takeIf { listMap != null }
               // The callback runs only on success. A failed request leaves the cache as it was
               // and never calls back.
               callback.invoke()
            }
         }
         13 -> {
            val result = first as Throwable
            val continuation: CoroutineContext = third as CoroutineContext
            // Only the Throwable is forwarded. The second argument and the coroutine context are
            // ignored.
            val runnable = receiver as (Throwable) -> Unit
            runnable.invoke(result)
         }
         else -> {
            // Every caseId without a branch of its own ends here. The Throwable and context are
            // cast but not used; the only effect is one permit released on the receiver Semaphore.
            val result = first as Throwable
            val unit = second as Unit
            val countdown = third as CoroutineContext
            val runnable = receiver as Semaphore
            runnable.release()
         }
      }
   }
}
