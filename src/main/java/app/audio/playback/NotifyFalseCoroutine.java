/*
 * Coroutine body that reports a negative result to whatever callback is registered under a key in
 * InitializeContinuation.callbacks, then drops that registration.
 */
package app.audio.playback;

import kotlin.Unit;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.CoroutineScope;

public final class NotifyFalseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String key;

    public NotifyFalseCoroutine(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new NotifyFalseCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyFalseCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // Entries are one-argument functions; here the argument passed is Boolean.FALSE.
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) concurrentHashMap.get(key);
        // With no entry, nothing is called, but the remove below still runs.
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
        // Runs after the callback, so a callback that throws leaves its entry in the map; on
        // success the key is gone, and a later notify for it finds nothing.
        concurrentHashMap.remove(key);
        return Unit.INSTANCE;
    }

}
