/*
 * Finishes one of three kinds of pending work when a Task completes, picked by the tag fixed at
 * construction. Tag 0 adds auth and App Check headers to a gRPC call and opens its stream. Tag 1
 * starts a call with client metadata headers. Any other tag runs a Tasks continuation into a
 * completion source. The three untyped fields mean different things for each tag, so each branch
 * casts them to its own types, and a tag paired with the wrong arguments fails with a
 * ClassCastException. Only branch 1 reads the task passed to onComplete; branches 0 and 2 use
 * tasks held in the fields.
 */
package app.callbacks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import common.Checks
import enums.EnumCodes
import heartbeat.HeartBeatController
import platform.ApiNotAvailableException
import rpc.Call
import rpc.CallStatus
import rpc.Headers
import runnables.SwitchingRunnable
import session.SignedOutException
import transport.MetadataApplier
import transport.Stream
import useragent.UserAgentSource
import util.BindingAdapters
import worker.WorkerQueue

/**
 * The tags of [SwitchingOnCompleteListener] that served only libraries' internals: Firestore's call
 * credentials (0), its gRPC call start (1) and a Tasks continuation (the default). They cannot build
 * against those libraries' public API and no job reaches them, so this decompiled copy stays out of
 * the build (README "Left out"); the listener keeps the app's tags.
 */
internal class SwitchingOnCompleteListenerLibraryRoles(
    val value: Any?,
    val extra: Any?,
    val context: Any?,
    val tag: Int
) : OnCompleteListener<Any?> {

    /**
     * Builds the tag-0 listener, with the auth-token task in value, the App Check task in extra
     * and the metadata applier in context.
     */
    constructor(value: Task<*>, context: MetadataApplier, extra: Task<*>?) : this(value, extra, context, 0)

    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            0 -> {
                // Collects the headers from both tokens; they are merged into the call only if
                // neither token step fails.
                val authToken = Headers()
                val authTask = value as Task<*>
                val callback = context as MetadataApplier
                if (authTask.isSuccessful) {
                    val authHeader = authTask.result as String?
                    BindingAdapters.log(1, "FirestoreCallCredentials", "Successfully fetched auth token.")
                    // A successful auth task with a null token adds no header, and the code still
                    // goes on to App Check.
                    if (authHeader != null) {
                        authToken.put(AuthHeaders.AUTHORIZATION, "Bearer ".plus(authHeader))
                    }
                } else {
                    val error = authTask.exception
                    // A missing auth API or no signed-in user is not an error, so the call goes on
                    // without authentication. Any other failure fails the call with
                    // UNAUTHENTICATED and returns before App Check is read.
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
                    // Only an unavailable App Check API is tolerated here; every other failure
                    // fails the call.
                    if (error is ApiNotAvailableException) {
                        BindingAdapters.log(1, "FirestoreCallCredentials", "Firebase AppCheck API not available.")
                    } else {
                        BindingAdapters.log(2, "FirestoreCallCredentials", "Failed to get AppCheck token: %s.", error)
                        callback.fail(CallStatus.UNAUTHENTICATED.withCause(error))
                        return
                    }
                }
                // Guards that the applier has not already been applied or failed before its
                // headers are changed.
                Checks.checkState("apply() or fail() already called", !callback.applied)
                callback.headers.merge(authToken)
                val contextToken = callback.context
                // The applier's context is attached only while the stream is created, and the
                // finally block restores the previous context even if newStream throws.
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
                // Stores the started call in the array shared with the listener, so both refer to
                // the same call; the request at the end reads it back from there.
                calls[0] = call
                val listener = CallListener(provider, queue, calls)
                val headers = Headers()
                headers.put(CallProvider.CLIENT_HEADER, CallProvider.CLIENT_PREFIX + " fire/25.1.4 grpc/")
                headers.put(CallProvider.RESOURCE_HEADER, provider.resourcePath)
                headers.put(CallProvider.ROUTING_HEADER, provider.resourcePath)
                val metadataProvider = provider.metadataProvider
                // Heartbeat, user-agent and app-id headers are added only when the metadata
                // provider and both its heartbeat and user-agent providers are present. A
                // heartbeat code of 0 or an empty app id adds no header.
                if (metadataProvider != null) {
                    val heartBeatProvider = metadataProvider.heartBeatProvider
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
                                if (appId.length != 0) {
                                    headers.put(MetadataProvider.APP_ID_HEADER, appId)
                                }
                            }
                        }
                    }
                }
                call.start(listener, headers)
                (queue.executor as SerialExecutor).enqueue(SwitchingRunnable(queue, 14))
                calls[0].request()
            }

            else -> {
                val continuation = extra as Continuation<Any?, Any?>
                val source = context as TaskCompletionSource<Any?>
                val storageTask = value as Task<Any?>
                val result: Any?
                try {
                    // The continuation receives the stored task, not the task passed to
                    // onComplete.
                    result = continuation.then(storageTask)
                } catch (e: RuntimeExecutionException) {
                    // The source fails with the wrapped Exception. When the cause is missing or is
                    // not an Exception, it fails with the wrapper itself.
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
                // The result is set only when the continuation has not already completed the
                // source, so the source is never completed twice.
                if (!source.task.isComplete) {
                    source.setResult(result)
                }
            }

        }
    }
}
