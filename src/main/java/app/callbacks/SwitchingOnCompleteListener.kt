package app.callbacks

import account.ProfileChangeRequest
import account.UserCollisionException
import analytics.ErrorSource
import analytics.SignupFailureReason
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import authflow.AuthCallbacks
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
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
import common.Checks
import room.CoroutineLauncher
import app.prinetix.AlertDialogs
import enums.EnumCodes
import formatters.ByteFormatter
import heartbeat.HeartBeatController
import listeners.FragmentClickListener
import pdfconfig.PdfLoadSettings
import pdfsource.StorageDataSource
import pdfviewer.PdfLoadCallback
import pdfviewer.PdfViewerFragment
import platform.ApiNotAvailableException
import platform.NetworkException
import rpc.Call
import rpc.CallStatus
import rpc.Headers
import runnables.SwitchingRunnable
import session.SignedOutException
import text.Strings
import transport.MetadataApplier
import transport.Stream
import useragent.UserAgentSource
import util.BindingAdapters
import viewer.DocumentDialogFragment
import viewer.LoadDocumentBlock
import worker.WorkerQueue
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
     * This constructor always uses tag 0. It moves the third argument into extra, where the tag 0
     * branch reads the AppCheck task.
     */
    constructor(value: Task<*>, context: MetadataApplier, extra: Task<*>?) : this(value, extra, context, 0)

    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            0 -> {
                // Headers are gathered here from the auth task and then the AppCheck task. An
                // unavailable API or a signed-out user lets the call go on without that header.
                // Any other failure fails the call as UNAUTHENTICATED and stops.
                val authToken = Headers()
                val authTask = value as Task<*>
                val callback = context as MetadataApplier
                if (authTask.isSuccessful) {
                    val authHeader = authTask.result as String?
                    BindingAdapters.log(1, "FirestoreCallCredentials", "Successfully fetched auth token.")
                    // A successful task with a null token adds no Authorization header, but the
                    // call still proceeds.
                    if (authHeader != null) {
                        authToken.put(AuthHeaders.AUTHORIZATION, "Bearer ".plus(authHeader))
                    }
                } else {
                    val error = authTask.exception
                    if (error is ApiNotAvailableException) {
                        BindingAdapters.log(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.")
                    } else if (error is SignedOutException) {
                        BindingAdapters.log(1, "FirestoreCallCredentials", "No user signed in, not using authentication.")
                    } else {
                        BindingAdapters.log(2, "FirestoreCallCredentials", "Failed to get auth token: %s.", error)
                        callback.fail(CallStatus.UNAUTHENTICATED.withCause(error))
                        return
                    }
                }
                val appCheckTask = extra as Task<*>
                if (appCheckTask.isSuccessful) {
                    val appCheckToken = appCheckTask.result as String?
                    if (appCheckToken != null && appCheckToken.isNotEmpty()) {
                        BindingAdapters.log(1, "FirestoreCallCredentials", "Successfully fetched AppCheck token.")
                        authToken.put(AuthHeaders.APP_CHECK, appCheckToken)
                    }
                } else {
                    val error = appCheckTask.exception
                    if (error is ApiNotAvailableException) {
                        BindingAdapters.log(1, "FirestoreCallCredentials", "Firebase AppCheck API not available.")
                    } else {
                        BindingAdapters.log(2, "FirestoreCallCredentials", "Failed to get AppCheck token: %s.", error)
                        callback.fail(CallStatus.UNAUTHENTICATED.withCause(error))
                        return
                    }
                }
                // Both token branches above return right after fail(), so reaching here means
                // neither failed. The check still refuses to apply headers twice to the same
                // applier.
                Checks.checkState("apply() or fail() already called", !callback.applied)
                // The token headers must be merged before newStream(), which receives
                // callback.headers.
                callback.headers.merge(authToken)
                val contextToken = callback.context
                // The stream is created while the applier's own context is attached. The finally
                // block restores the previous context even when newStream() throws.
                val originalContext = contextToken.attach()
                val result: Stream
                try {
                    result = callback.transport.newStream(callback.method, callback.headers, callback.callOptions, callback.tracers)
                } finally {
                    contextToken.detach(originalContext)
                }
                callback.finalizeWith(result)
            }
            1 -> {
                val provider = value as CallProvider
                val calls = extra as Array<Call>
                val queue = context as WorkerQueue
                val call = task.result as Call
                // The finished call is stored in the shared array before the listener is built,
                // because the listener receives that same array.
                calls[0] = call
                val listener = CallListener(provider, queue, calls)
                val headers = Headers()
                headers.put(CallProvider.CLIENT_HEADER, CallProvider.CLIENT_PREFIX + " fire/25.1.4 grpc/")
                headers.put(CallProvider.RESOURCE_HEADER, provider.resourcePath)
                headers.put(CallProvider.ROUTING_HEADER, provider.resourcePath)
                val metadataProvider = provider.metadataProvider
                if (metadataProvider != null) {
                    val heartBeatProvider = metadataProvider.heartBeatProvider
                    // Heart-beat and user-agent headers are added only when both providers return
                    // a value. A heart-beat code of 0 adds no heart-beat header.
                    if (heartBeatProvider.get() != null) {
                        val userAgentProvider = metadataProvider.userAgentProvider
                        if (userAgentProvider.get() != null) {
                            val heartBeatCode = EnumCodes.codeOf((heartBeatProvider.get() as HeartBeatController).heartBeatCode())
                            if (heartBeatCode != 0) {
                                headers.put(MetadataProvider.HEART_BEAT_HEADER, heartBeatCode.toString())
                            }
                            headers.put(MetadataProvider.USER_AGENT_HEADER, (userAgentProvider.get() as UserAgentSource).userAgent())
                            val appOptions = metadataProvider.appOptions
                            if (appOptions != null) {
                                val appId = appOptions.appId
                                // An empty app id adds no header.
                                if (appId.length != 0) {
                                    headers.put(MetadataProvider.APP_ID_HEADER, appId)
                                }
                            }
                        }
                    }
                }
                // The call gets its listener and headers here, before the queued runnable and
                // before request() asks for a message.
                call.start(listener, headers)
                (queue.executor as SerialExecutor).enqueue(SwitchingRunnable(queue, 14))
                calls[0].request()
            }
            2 -> {
                val activity = context as WatchBranchingActivity
                if (task.isSuccessful) {
                    // The favorites map and the view model change only on success, keyed by the
                    // book id in value.
                    User.favorites[value as String] = extra as Favorite
                    activity.viewModel.favoriteBookId = value
                } else {
                    Log.e(activity.logTag, "addBookToFavorites: error: " + task.exception)
                }
            }
            3 -> {
                if (task.isSuccessful) {
                    val size = (task.result as StorageMetadata).sizeBytes
                    val hash = value as String?
                    val fragment = extra as DocumentDialogFragment
                    // A non-null hash starts loading on the fragment's lifecycle scope with the
                    // stored size. A null hash shows a generic error, but only when the host is a
                    // ReadActivity, and then dismisses.
                    if (hash != null) {
                        val fragmentActivity = fragment.lifecycleScope
                        CoroutineLauncher.launch(fragmentActivity, null, null, LoadDocumentBlock(fragment, hash, context as String?, size, hash, null), 3)
                    } else {
                        val activity = fragment.activity
                        val readActivity = activity as? ReadActivity
                        if (readActivity != null) {
                            AlertDialogs.create(readActivity, readActivity.getString(R.string.all_generic_error_title), readActivity.getString(R.string.all_generic_error_description), true).show()
                        }
                        fragment.dismissInternal(false, false)
                    }
                }
            }
            4 -> {
                if (task.isSuccessful) {
                    User.favorites[value as String] = extra as Favorite
                    (context as CollectionFragment).favoriteBookId = value
                } else {
                    Log.e("CollectionFragment", "addBookToFavorites: error: " + task.exception)
                }
            }
            5 -> {
                val fragment = extra as SignupAuthFragment
                if (task.isSuccessful) {
                    val user = FirebaseAuth.getInstance().currentUser
                    // The display-name update is not awaited, so authentication is reported before
                    // it completes.
                    user?.updateProfile(ProfileChangeRequest(value as String?, false, null, false))
                    AuthCallbacks.notifyAuthenticated(fragment.onAuthenticateCallback, true)
                } else {
                    (fragment.onAuthenticateCallback as AuthActivity).onAuthenticationFailed()
                    Log.w("StartAuthFragment", Strings.concat("signUpWithEmailAndPassword: failed: ", task.exception?.message), task.exception)
                    val error = task.exception
                    if (error is NetworkException) {
                        Toast.makeText(fragment.context, R.string.main_offline_concatenated_notice, Toast.LENGTH_SHORT).show()
                    } else if (error is UserCollisionException) {
                        val text = fragment.getText(R.string.signup_auth_error_email_already_in_use)
                        fragment.showError(text)
                        SignupAuthFragment.logSignupFailure(SignupFailureReason.ACCOUNT_EXISTS, ErrorSource.FIREBASE, error.errorCode, error.message, context as String?)
                        // The error text set just above is looked up by its text, so the click
                        // listener goes on the view that shows it.
                        val views = ArrayList<View>()
                        fragment.signupAuthBinding.emailInput.editTextLabeledViewBinding.container
                            .findViewsWithText(views, fragment.getText(R.string.signup_auth_error_email_already_in_use), View.FIND_VIEWS_WITH_TEXT)
                        views[0].setOnClickListener(FragmentClickListener(fragment, 1))
                    } else {
                        Toast.makeText(fragment.context, R.string.error_sign_up_fail_default, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            6 -> {
                val fragment = extra as PdfViewerFragment
                if (task.isSuccessful) {
                    val size = (task.result as StorageMetadata).sizeBytes
                    val script = value as String?
                    if (script != null) {
                        // SHA-1 of the UTF-8 bytes always yields 20 bytes. Each byte is formatted
                        // by ByteFormatter(0) and joined with no separator to form the session
                        // option string. Equal strings always give the same value.
                        val bytes = script.toByteArray(Charsets.UTF_8)
                        val instance = MessageDigest.getInstance("SHA-1")
                        instance.update(bytes, 0, bytes.size)
                        val digest = instance.digest()
                        val readerPublicationOptions = ReadingSessionOptions(null, digest.joinToString("", transform = ByteFormatter(0)), 1, null)
                        val fileOpenPolicy = StorageDataSource(context as String?, size, script)
                        val engine = fragment.readingSystemEngine
                        // When there is no engine, nothing loads and the fragment stays open.
                        if (engine != null) {
                            engine.loadPdf(
                                PdfRandomAccessDataSourceLoadConfig(fileOpenPolicy, readerPublicationOptions, PdfReaderPublicationOptions(), PdfLoadSettings()),
                                PdfLoadCallback(fragment, 0),
                                PdfLoadCallback(fragment, 1)
                            )
                        }
                    }
                } else {
                    // On failure the user sees a generic error and the dialog is dismissed.
                    Toast.makeText(fragment.context, fragment.getString(R.string.all_generic_error_description), Toast.LENGTH_SHORT).show()
                    fragment.dismissInternal(false, false)
                }
            }
            else -> {
                // This branch ignores the task argument and runs the continuation on the stored
                // task, then settles the completion source.
                val continuation = extra as Continuation<Any?, Any?>
                val source = context as TaskCompletionSource<Any?>
                val storageTask = value as Task<Any?>
                val result: Any?
                try {
                    result = continuation.then(storageTask)
                } catch (e: RuntimeExecutionException) {
                    val cause = e.cause
                    if (cause is Exception) {
                        source.setException(cause)
                    } else {
                        source.setException(e)
                    }
                    return
                } catch (e: Exception) {
                    source.setException(e)
                    return
                }
                // Setting a result on a TaskCompletionSource that is already complete throws
                // IllegalStateException. This check skips setResult() if the source was already
                // settled.
                if (!source.task.isComplete) {
                    source.setResult(result)
                }
            }
        }
    }
}
