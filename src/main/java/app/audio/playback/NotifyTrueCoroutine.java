/*
 * Coroutine body that hands Boolean.TRUE to the callback registered under a key in
 * InitializeContinuation.callbacks and then removes that key, as the counterpart of the false
 * notifier.
 */
package app.audio.playback;

import kotlin.Unit;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;

public final class NotifyTrueCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Lookup key into the shared callback map; the same key is both read and removed.
     */
    public final String key;

    public NotifyTrueCoroutine(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new NotifyTrueCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyTrueCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // A missing key yields null, so an unregistered or already-notified key is skipped without
        // error.
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) concurrentHashMap.get(key);
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
        // Removal follows the call: if the callback throws, this line is skipped and the entry
        // survives; otherwise, repeated notifies for the key invoke nothing.
        concurrentHashMap.remove(key);
        return Unit.INSTANCE;
    }

}
