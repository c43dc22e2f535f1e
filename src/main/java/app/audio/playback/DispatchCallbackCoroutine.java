/*
 * Coroutine body that checks whether a key is available and then launches, in the same scope, a
 * second coroutine that reports true or false to the callback stored under that key.
 */
package app.audio.playback;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import room.CoroutineLauncher;

public final class DispatchCallbackCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Filled from create's value argument and cast to CoroutineScope in invokeSuspend, so it must
     * hold the scope before the body runs.
     */
    public Object scope;
    public final String key;

    public DispatchCallbackCoroutine(String key, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        DispatchCallbackCoroutine dispatchCallbackCoroutine = new DispatchCallbackCoroutine(this.key, completion);
        dispatchCallbackCoroutine.scope = value;
        return dispatchCallbackCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DispatchCallbackCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any check runs.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        String key = this.key;
        // Available keys get NotifyTrueCoroutine and all others get NotifyFalseCoroutine; the body
        // returns whatever launch returns, not the notification result.
        return instance.isAvailable(key) ? CoroutineLauncher.launch(coroutineScope, null, null, new NotifyTrueCoroutine(key, null), 3) : CoroutineLauncher.launch(coroutineScope, null, null, new NotifyFalseCoroutine(key, null), 3);
    }

}
