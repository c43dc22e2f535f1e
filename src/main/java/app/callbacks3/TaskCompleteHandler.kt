/*
 * Acts as a Task completion listener whose behaviour depends on caseIndex, with first and second
 * holding whatever that case needs. Four cases remove a key from User.favorites on success and
 * then tell different holders about it. Other cases pass an intent to a consumer, handle the
 * result of an email and password sign-in, resolve a dynamic link into a Uri and Bundle for a
 * callback, and store an added favorite. The secondary constructor builds the sign-in case from a
 * fragment and an id.
 */
package app.callbacks3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import app.analytics2.ErrorCode
import app.analytics2.LoginProvider
import androidx.core.util.Consumer
import app.listeners.DispatchClickListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.quaredex.book.R
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.fragments.collections.CollectionFragment
import com.quaredex.book.ui.fragments.mvvm.auth.LoginAuthFragment
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException

/**
 * first and second have different types in each case. Any caseIndex outside 0 to 6 runs the branch
 * that removes a favorite and reports a Boolean to a callback.
 */
class TaskCompleteHandler(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (caseIndex) {
            0 -> {
                val activity = second as WatchBranchingActivity
                // On failure only a log line is written, so User.favorites and the view model's
                // favoriteId keep their values.
                if (task.isSuccessful) {
                    User.favorites.remove(first as String)
                    activity.getViewModel().favoriteId = null
                } else {
                    Log.e(activity.logTag, "removeBookFromFavorites: error: " + task.exception)
                }
            }

            1 -> {
                if (task.isSuccessful) {
                    User.favorites.remove(first as String)
                    (second as Function0<*>).invoke()
                } else {
                    Log.e("FavoritesFragment", "removeBookFromFavorites: error: " + task.exception)
                }
            }

            2 -> {
                if (task.isSuccessful) {
                    User.favorites.remove(first as String)
                    (second as CollectionFragment).favoriteKey = null
                } else {
                    Log.e("CollectionFragment", "removeCollectionFromFavorites: error: " + task.exception)
                }
            }

            3 -> {
                (first as Consumer<Intent>).accept(second as Intent)
            }

            4 -> {
                // first is the id passed to logLoginError, and authCallback must be an
                // AuthActivity or the cast throws.
                val id = first as String
                val fragment = second as LoginAuthFragment
                if (task.isSuccessful) {
                    (fragment.authCallback as AuthActivity).handleSignedInUser(false, false)
                } else {
                    (fragment.authCallback as AuthActivity).dismissAuthDialog()
                    Log.w(
                        "LoginAuthFragment",
                        "logInWithEmailAndPassword: failed: " + task.exception?.message,
                        task.exception
                    )
                    val exception = task.exception
                    // The exception classes are checked in turn. A failure with some other
                    // exception, or with none at all, gets the default toast.
                    if (exception is FirebaseNetworkException) {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.main_offline_concatenated_notice,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (exception is FirebaseAuthInvalidUserException) {
                        fragment.showEmailError(fragment.getText(R.string.login_auth_error_email_not_registered))
                        LoginAuthFragment.logLoginError(
                            ErrorCode.ACCOUNT_MISSING,
                            LoginProvider.FIREBASE,
                            exception.errorCode,
                            exception.message,
                            id
                        )
                        val resultViews: ArrayList<View> = ArrayList()
                        // showEmailError runs first so that the error text exists in the email
                        // field. The search then finds the views showing that text and makes the
                        // first match clickable.
                        fragment.loginAuthBinding.etlvAuthLoginEmail.editTextLabeledViewBinding.root.findViewsWithText(
                            resultViews,
                            fragment.getText(R.string.login_auth_error_email_not_registered),
                            View.FIND_VIEWS_WITH_TEXT
                        )
                        resultViews[0].setOnClickListener(DispatchClickListener(fragment, 19))
                    } else if (exception is FirebaseAuthInvalidCredentialsException) {
                        fragment.showPasswordError(fragment.getString(R.string.login_auth_error_incorrect_email_or_password))
                        LoginAuthFragment.logLoginError(
                            ErrorCode.PW_INCORRECT,
                            LoginProvider.FIREBASE,
                            exception.errorCode,
                            exception.message,
                            id
                        )
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            R.string.error_log_in_fail_default,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            5 -> {
                // Direct links are passed through; others are resolved from the task result.
                val intent = first as Intent
                val data = intent.data
                // When intent.data is null, its string form is "null", which matches neither host,
                // so the task's result is used instead.
                val isDirectLink = data.toString().contains("//links.reader.example") ||
                    data.toString().contains("//go.reader.example")
                val callback = second as (Uri?, Bundle?) -> Unit
                if (isDirectLink) {
                    // Direct links skip the task result. A failed task also falls back to the
                    // intent's own data, with no bundle.
                    callback.invoke(intent.data, null)
                } else if (task.isSuccessful) {
                    val uri = (task.result as PendingDynamicLinkData?)?.link
                    var bundle: Bundle? = null
                    (task.result as PendingDynamicLinkData?)?.let {
                        val extras = it.extensions
                        // A result without extensions still yields an empty Bundle, whereas a null
                        // result leaves the bundle null. So the callback can get (link, empty
                        // Bundle) or (null, null).
                        bundle = if (extras == null) Bundle() else Bundle(extras)
                    }
                    callback.invoke(uri, bundle)
                } else {
                    callback.invoke(intent.data, null)
                }
            }

            6 -> {
                if (task.isSuccessful) {
                    // On success the favorite is stored locally only for non-teachers. On failure
                    // nothing is stored and the error is logged.
                    if (!User.isTeacher()) {
                        User.favorites[first as String] = second as Favorite
                    }
                } else {
                    Log.e("ReadControlFragment", "addBookToFavorites: error: " + task.exception)
                }
            }

            else -> {
                val callback = second as (Any?) -> Any?
                if (task.isSuccessful) {
                    User.favorites.remove(first as String)
                    // The key is removed before the callback gets true. On failure the callback
                    // gets false and User.favorites is left as it was.
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        }
    }

    /**
     * Maps the sign-in arguments onto case 4, with the id as first and the fragment as second, as
     * that branch expects.
     */
    constructor(
        fragment: LoginAuthFragment,
        id: String
    ) : this(
        4,
        id,
        fragment
    )
}
