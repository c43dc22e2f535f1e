package app.audio.playback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Checks whether key is available and starts a child coroutine that reports true or false to the
 * callback registered for it.
 */
public final class DispatchCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String key;

    public DispatchCallbackCoroutine(String key, Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        DispatchCallbackCoroutine dispatchCallbackCoroutine = new DispatchCallbackCoroutine(this.key, completion);
        // invokeSuspend reads scope, so an instance must come from create with the caller's scope
        // before it runs.
        dispatchCallbackCoroutine.scope = value;
        return dispatchCallbackCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DispatchCallbackCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        String key = this.key;
        // Both paths pass the same scope and the same trailing 3; only the notifying coroutine
        // differs.
        return instance.isAvailable(key) ? BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyTrueCoroutine(key, null)) : BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyFalseCoroutine(key, null));
    }

}
