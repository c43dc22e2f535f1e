package app.audio.playback;

import Na.y_2;

import room.B_2;
import room.D_2;

/**
 * Checks whether key is available and starts a child coroutine that reports true or false to the
 * callback registered for it.
 */
public final class DispatchCallbackCoroutine extends Va.i_2 implements db.o_2 {
    public Object scope;
    public final String key;

    public DispatchCallbackCoroutine(String key, Ta.c_2 continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Ta.c_2 create(Object value, Ta.c_2 completion) {
        DispatchCallbackCoroutine dispatchCallbackCoroutine = new DispatchCallbackCoroutine(this.key, completion);
        // invokeSuspend reads scope, so an instance must come from create with the caller's scope
        // before it runs.
        dispatchCallbackCoroutine.scope = value;
        return dispatchCallbackCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DispatchCallbackCoroutine) create((B_2) scope, (Ta.c_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ua.a_2 suspended = Ua.a_2.COROUTINE_SUSPENDED;
        h2.a_2.i0(result);
        B_2 coroutineScope = (B_2) this.scope;
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        String key = this.key;
        // Both paths pass the same scope and the same trailing 3; only the notifying coroutine
        // differs.
        return instance.isAvailable(key) ? D_2.u(coroutineScope, null, null, new NotifyTrueCoroutine(key, null), 3) : D_2.u(coroutineScope, null, null, new NotifyFalseCoroutine(key, null), 3);
    }

}
