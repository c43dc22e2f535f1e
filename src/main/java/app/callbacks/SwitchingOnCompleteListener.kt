/*
 * Routes a finished Google Play services Task to one of five handlers picked by the tag; tags
 * other than 2 to 6 match no branch and do nothing. The untyped value, extra and context fields
 * change meaning per tag. They hold a key, hash, display name or script, then a favorite or
 * fragment, then an activity, fragment or plain string. Each branch casts them itself, so a caller
 * must pass the types its tag expects. Success paths update User.favorites, start book loading or
 * finish sign-in, and failure paths log, toast or dismiss.
 */
package app.callbacks

import android.util.Log
import android.view.View
import android.widget.Toast
import app.analytics2.LoginProvider
import app.analytics2.SignupErrorCode
import listeners.SignupAuthClickListener
import app.ebook.EbookFragment
import app.ebook.loadEpub
import app.reader2.DisplayBookFragment
import app.reader2.PublicationResultHandler
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.UserProfileChangeRequest
import storage.FirebaseDataSource
import app.pdf.PdfPublicationOptions
import androidx.lifecycle.lifecycleScope
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.StorageMetadata
import com.quaredex.book.R
import com.quaredex.book.data.db.Favorite
import com.quaredex.book.data.db.User
import com.quaredex.book.ui.activities.AuthActivity
import com.quaredex.book.ui.activities.WatchBranchingActivity
import com.quaredex.book.ui.activities.mvvm.ReadActivity
import com.quaredex.book.ui.fragments.collections.CollectionFragment
import com.quaredex.book.ui.fragments.mvvm.auth.SignupAuthFragment
import room.CoroutineLauncher
import app.prinetix.AlertDialogs
import java.security.MessageDigest
import java.util.ArrayList

// Completion listener shared by several callers; the tag selects which branch handles the task.
class SwitchingOnCompleteListener(
    val value: Any?,
    val extra: Any?,
    val context: Any?,
    val tag: Int
) : OnCompleteListener<Any?> {
    /**
     * Runs once per completed task, and task.result is read only after isSuccessful is true, while
     * failure paths read task.exception instead.
     */
    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            2 -> {
                // The cast runs before the success check, so a wrong context type throws even when
                // the task failed.
                val activity = context as WatchBranchingActivity
                if (task.isSuccessful) {
                    // The favorite is stored under its key in the shared map and the same key is
                    // kept on the view model; on failure neither changes.
                    User.favorites[value as String] = extra as Favorite
                    activity.getViewModel().favoriteId = value
                } else {
                    Log.e("WatchBranchingActivity", "addBookToFavorites: error: " + task.exception)
                }
            }
            3 -> {
                if (task.isSuccessful) {
                    // Storage metadata gives the object size in bytes, which is passed to loadEpub
                    // with the hash.
                    val size = (task.result as StorageMetadata).sizeBytes
                    val hash = value as String?
                    val fragment = extra as EbookFragment
                    // A null hash means nothing can be loaded: a ReadActivity host shows the
                    // generic error dialog, and the fragment is dismissed either way.
                    if (hash != null) {
                        val fragmentActivity = fragment.lifecycleScope
                        // Loading runs on the fragment's lifecycle scope, and here context is read
                        // as a String.
                        CoroutineLauncher.launch(fragmentActivity, null, null, { loadEpub(fragment, hash, context as String, size, hash) }, 3)
                    } else {
                        val activity = fragment.activity
                        val readActivity = activity as? ReadActivity
                        if (readActivity != null) {
                            AlertDialogs.createInfoDialog(readActivity, readActivity.getString(R.string.all_generic_error_title), readActivity.getString(R.string.all_generic_error_description), true).show()
                        }
                        fragment.dismiss()
                    }
                } else {
                    // After a failed metadata request, extra is cast again so the fragment can
                    // show a short generic toast and close.
                    val fragment = extra as EbookFragment
                    Toast.makeText(fragment.context, fragment.getString(R.string.all_generic_error_description), Toast.LENGTH_SHORT).show()
                    fragment.dismiss()
                }
            }
            4 -> {
                if (task.isSuccessful) {
                    // This is the same flow as tag 2, but the key is kept on the
                    // CollectionFragment rather than on a view model.
                    User.favorites[value as String] = extra as Favorite
                    (context as CollectionFragment).favoriteKey = value
                } else {
                    Log.e("CollectionFragment", "addBookToFavorites: error: " + task.exception)
                }
            }
            5 -> {
                val fragment = extra as SignupAuthFragment
                if (task.isSuccessful) {
                    // The display name from value is set only if a user is signed in, and sign-in
                    // handling continues without waiting for that update.
                    val user = FirebaseAuth.getInstance().currentUser
                    user?.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(value as String?).build())
                    (fragment.authCallback as AuthActivity).handleSignedInUser(true, false)
                } else {
                    (fragment.authCallback as AuthActivity).dismissAuthDialog()
                    // The auth dialog is already closed here; the exception is then logged and
                    // sorted into a network, collision or any other failure.
                    Log.w("StartAuthFragment", "signUpWithEmailAndPassword: failed: " + task.exception?.message, task.exception)
                    val error = task.exception
                    if (error is FirebaseNetworkException) {
                        Toast.makeText(fragment.context, R.string.main_offline_concatenated_notice, Toast.LENGTH_SHORT).show()
                    } else if (error is FirebaseAuthUserCollisionException) {
                        // For an email already in use, the first input shows this text inline and
                        // the failure is logged with the Firebase error code.
                        val text = fragment.getText(R.string.signup_auth_error_email_already_in_use)
                        fragment.showEmailError(text)
                        SignupAuthFragment.logSignupError(SignupErrorCode.ACCOUNT_EXISTS, LoginProvider.FIREBASE, error.errorCode, error.message, context as String?)
                        // findViewsWithText collects every view under the first input's root whose
                        // text matches the error message, and only the first match gets a
                        // SignupAuthClickListener built with 1.
                        val views = ArrayList<View>()
                        fragment.signupAuthBinding.etlvAuthFormFirstInput.editTextLabeledViewBinding.root
                            .findViewsWithText(views, fragment.getText(R.string.signup_auth_error_email_already_in_use), View.FIND_VIEWS_WITH_TEXT)
                        views[0].setOnClickListener(SignupAuthClickListener(fragment, 1))
                    } else {
                        Toast.makeText(fragment.context, R.string.error_sign_up_fail_default, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            6 -> {
                val fragment = extra as DisplayBookFragment
                if (task.isSuccessful) {
                    // As in tag 3, the size comes from storage metadata, but a null script skips
                    // loading with no message shown.
                    val size = (task.result as StorageMetadata).sizeBytes
                    val script = value as String?
                    if (script != null) {
                        // SHA-1 of the UTF-8 bytes always yields 20 bytes. Each byte is formatted as
                        // two hex digits and joined with no separator to form the session option
                        // string. Equal strings always give the same value.
                        val bytes = script.toByteArray(Charsets.UTF_8)
                        val instance = MessageDigest.getInstance("SHA-1")
                        instance.update(bytes, 0, bytes.size)
                        val digest = instance.digest()
                        val readerPublicationOptions = ReadingSessionOptions(userToken = digest.joinToString("") { "%02x".format(it) })
                        // The data source is built from the context string, the size and the same
                        // script that produced the token above.
                        val fileOpenPolicy = FirebaseDataSource(context as String, size, script)
                        val engine = fragment.readingSystemEngine
                        // Loading is skipped silently when the fragment has no engine; the two
                        // callbacks differ only in the 0 or 1 passed to PublicationResultHandler.
                        if (engine != null) {
                            engine.loadPdf(
                                PdfRandomAccessDataSourceLoadConfig(fileOpenPolicy, readerPublicationOptions, PdfReaderPublicationOptions(), PdfPublicationOptions()),
                                { PublicationResultHandler(fragment, 0)(it) },
                                { PublicationResultHandler(fragment, 1)(it) }
                            )
                        }
                    }
                } else {
                    // Failure mirrors tag 3: a short generic toast, then the fragment is
                    // dismissed.
                    Toast.makeText(fragment.context, fragment.getString(R.string.all_generic_error_description), Toast.LENGTH_SHORT).show()
                    fragment.dismiss()
                }
            }
        }
    }
}
