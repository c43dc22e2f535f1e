/*
 * Runs one of three jobs on call(), chosen by state, using four untyped args that each constructor
 * fills differently. State 0 asks the Play Billing service held by a CallbackResultReceiver to act
 * and reports failures back to that receiver. States 1 and 2 look up a Handler in a DispatchState
 * and apply a matcher built from a relative filter. The DefaultRequest constructor gives state 3,
 * which transforms, executes, transforms back and validates an HTTP request through lazies that
 * resolve from the request's execution options.
 */
package billing2

import android.app.Activity
import android.os.Bundle
import android.os.DeadObjectException
import com.google.android.gms.internal.play_billing.zzan
import data.ArrayList3
import dispatch.DispatchState
import handlers.Handler
import httpcore.AuthBuilder
import httpcore.Callback2
import httpcore.Client
import httpcore.HttpException
import httpcore.HttpExceptionFactory
import httpcore.HttpResponse
import httperrors.HttpStatusException
import httprequest.DefaultRequest
import matchers.ComponentKind
import matchers.Matcher2
import matchers.Matcher3
import model.ArrayList2
import model.Filter
import model.MethodKey
import reader.FetchReaderDocumentsContinuation
import java.io.InterruptedIOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.Callable

class PurchaseTask : Callable<Any?> {
    @JvmField val state: Int
    @JvmField val arg0: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Any?
    @JvmField val arg3: Any?

    fun executeRequest(x: AuthBuilder): Pair<AuthBuilder, HttpResponse> =
        runCatching {
            // No server response exists yet, so a client failure is wrapped with a fresh
            // HttpResponse built from the request URL.
            Pair(x, ((arg2 as Lazy<*>).value as Client).executeRequest(x))
        }.recover { exception ->
            throw HttpExceptionFactory.wrap(exception, HttpResponse(x.url))
        }.getOrThrow()

    /**
     * This works only after the DefaultRequest constructor, where arg1 is a lazy. In the other
     * states arg1 holds a Bundle or a Filter, and this cast fails.
     */
    fun getValue(): Callback2 =
        (arg1 as Lazy<*>).value as Callback2

    /**
     * The response is transformed first and then validated. A rejected response becomes an
     * HttpStatusException that carries its status code and message, and a failure in either step
     * goes to HttpExceptionFactory.wrap with the untransformed response.
     */
    fun prepareResponse(i: Pair<AuthBuilder, HttpResponse>): HttpResponse {
        val x: AuthBuilder = i.first
        val y: HttpResponse = i.second
        return runCatching {
            getValue().responseTransformer(x, y)
        }.mapCatching { transformed ->
            if (!getValue().responseValidator(transformed)) {
                throw HttpExceptionFactory.wrap(
                    HttpStatusException("HTTP Exception ${transformed.statusCode} ${transformed.responseMessage}"),
                    transformed
                )
            }
            transformed
        }.recover { exception ->
            throw HttpExceptionFactory.wrap(exception, y)
        }.getOrThrow()
    }

    constructor(request: DefaultRequest) {
        state = 3
        arg3 = request
        // None of these lazies runs until it is first read. arg0 and arg2 both go through
        // getValue, so reading either one forces request.executionOptions.
        arg0 = lazy { getValue().interruptCallback }
        arg1 = lazy { request.executionOptions }
        arg2 = lazy { getValue().client }
    }

    /**
     * Callers pass 1 or 2. Any other value sends call() to the request branch, which casts arg3 to
     * DefaultRequest.
     */
    constructor(dispatchState: DispatchState, key: MethodKey, filter: Filter, value: Any?, state: Int) {
        this.state = state
        this.arg3 = dispatchState
        this.arg0 = key
        this.arg1 = filter
        this.arg2 = value
    }


    constructor(client: CallbackResultReceiver, extras: Bundle, activity: Activity, receiver: CallbackResultReceiver2) {
        state = 0
        this.arg0 = client
        this.arg1 = extras
        this.arg2 = activity
        this.arg3 = receiver
    }

    override fun call(): Any? = when (state) {
        0 -> {
            val client: CallbackResultReceiver = arg0 as CallbackResultReceiver
            val extras: Bundle = arg1 as Bundle
            val activity: Activity = arg2 as Activity
            val receiver: CallbackResultReceiver2 = arg3 as CallbackResultReceiver2
            try {
                // Only the read of the service reference is done under client.lock; the call on
                // the service runs outside the lock.
                val service: zzan? = synchronized(client.lock) {
                    client.service
                }
                if (service == null) {
                    client.report(-1, 119, null)
                } else {
                    // The activity is reachable only through a WeakReference, so the pending
                    // receiver does not keep it alive.
                    service.zzt(12, client.context.packageName, extras, ActivityResultReceiver(WeakReference(activity), receiver))
                }
            } catch (e1: DeadObjectException) {
                client.report(-1, 118, e1)
            } catch (e1: Exception) {
                client.report(6, 118, e1)
            }
            null
        }
        1 -> {
            val key: MethodKey = arg0 as MethodKey
            val dispatchState: DispatchState = arg3 as DispatchState
            // If no handler is registered for the key, call() returns an empty list and touches
            // nothing else.
            val handler: Handler? = dispatchState.map[key] as Handler?
            if (handler != null) {
                val filter: Filter = arg1 as Filter
                val relativeFilter: Filter = Filter.relative(handler.filter, filter)
                val merged: ArrayList2 = ArrayList2.fromMap(arg2 as HashMap<*, *>?)
                (dispatchState.continuation as FetchReaderDocumentsContinuation).resume()
                // The continuation is resumed before the operation is applied, and the value from
                // applyOperation becomes the result of call().
                DispatchState.applyOperation(
                    dispatchState,
                    handler,
                    Matcher2(ComponentKind(2, handler.params, true), relativeFilter, merged)
                )
            } else {
                Collections.emptyList<Any?>()
            }
        }
        // Same flow as state 1, except that arg2 goes straight to Matcher3 as a nullable
        // ArrayList3 and is not converted from a map.
        2 -> {
            val dispatchState: DispatchState = arg3 as DispatchState
            val handler: Handler? = dispatchState.map[arg0 as MethodKey] as Handler?
            if (handler != null) {
                val filter: Filter = arg1 as Filter
                val relativeFilter: Filter = Filter.relative(handler.filter, filter)
                if (!relativeFilter.isEmpty()) {
                    Handler.forFilter(filter)
                }
                (dispatchState.continuation as FetchReaderDocumentsContinuation).resume()
                DispatchState.applyOperation(
                    dispatchState,
                    handler,
                    Matcher3(ComponentKind(2, handler.params, true), relativeFilter, arg2 as ArrayList3?)
                )
            } else {
                Collections.emptyList<Any?>()
            }
        }
        else -> {
            val request = arg3 as DefaultRequest
            // Each stage runs only if the one before it succeeded. The first failure reaches
            // onFailure and is rethrown by getOrThrow; on success the validated HttpResponse is
            // returned.
            runCatching {
                // A failure here is not wrapped. It reaches onFailure as thrown and triggers the
                // interrupt callback only if it is already an HttpException that wraps an
                // interrupt.
                getValue().requestTransformer(request)
            }.mapCatching {
                executeRequest(it)
            }.mapCatching { pair ->
                runCatching {
                    // prepareResponse already wraps its own failures, and this recover passes them
                    // to wrap once more with the raw response.
                    prepareResponse(pair)
                }.recover { exception ->
                    throw HttpExceptionFactory.wrap(exception, pair.second)
                }.getOrThrow()
            }.onFailure { error ->
                // an interrupted request is reported to the interrupt callback
                if (error is HttpException &&
                    (error.exception is InterruptedException || error.exception is InterruptedIOException)
                ) {
                    (arg0 as Lazy<(AuthBuilder) -> Unit>).value.invoke(request)
                }
            }.getOrThrow()
        }
    }
}
