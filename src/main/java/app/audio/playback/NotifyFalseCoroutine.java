package app.audio.playback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Counterpart of NotifyTrueCoroutine: hands Boolean.FALSE to the callback stored under key, then
 * forgets it.
 */
public final class NotifyFalseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;

    public NotifyFalseCoroutine(String key, Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotifyFalseCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyFalseCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // A missing entry means nothing is invoked. A null key throws, since ConcurrentHashMap
        // refuses null lookups.
        Function1 callback = (Function1) concurrentHashMap.get(key);
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
        // The key is removed after invoking, so each registered callback is notified at most once.
        concurrentHashMap.remove(key);
        return Unit.INSTANCE;
    }

}
