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
 * Reports true to the callback registered under key in InitializeContinuation.callbacks, then
 * drops that entry.
 */
public final class NotifyTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;

    public NotifyTrueCoroutine(String key, Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NotifyTrueCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyTrueCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // A null key throws here, because ConcurrentHashMap rejects null keys.
        Function1 callback = (Function1) concurrentHashMap.get(key);
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
        // The entry is removed even when no callback was found, so a later notification for this
        // key finds nothing.
        concurrentHashMap.remove(key);
        return Unit.INSTANCE;
    }

}
