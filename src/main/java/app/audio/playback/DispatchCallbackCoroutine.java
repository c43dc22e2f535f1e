package app.audio.playback;

import kotlin.Unit;

import room.B_2;
import room.D_2;

/**
 * Checks whether key is available and starts a child coroutine that reports true or false to the
 * callback registered for it.
 */
public final class DispatchCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public Object scope;
    public final String key;

    public DispatchCallbackCoroutine(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        DispatchCallbackCoroutine dispatchCallbackCoroutine = new DispatchCallbackCoroutine(this.key, completion);
        // invokeSuspend reads scope, so an instance must come from create with the caller's scope
        // before it runs.
        dispatchCallbackCoroutine.scope = value;
        return dispatchCallbackCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DispatchCallbackCoroutine) create((B_2) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        B_2 coroutineScope = (B_2) this.scope;
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        String key = this.key;
        // Both paths pass the same scope and the same trailing 3; only the notifying coroutine
        // differs.
        return instance.isAvailable(key) ? D_2.u(coroutineScope, null, null, new NotifyTrueCoroutine(key, null), 3) : D_2.u(coroutineScope, null, null, new NotifyFalseCoroutine(key, null), 3);
    }

}
