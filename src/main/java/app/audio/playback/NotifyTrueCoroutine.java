package app.audio.playback;

import Na.y_2;

import java.util.concurrent.ConcurrentHashMap;

import room.B_2;

/**
 * Reports true to the callback registered under key in InitializeContinuation.callbacks, then
 * drops that entry.
 */
public final class NotifyTrueCoroutine extends Va.i_2 implements db.o_2 {
    public final String key;

    public NotifyTrueCoroutine(String key, Ta.c_2 continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Ta.c_2 create(Object value, Ta.c_2 completion) {
        return new NotifyTrueCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyTrueCoroutine) create((B_2) scope, (Ta.c_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ua.a_2 suspended = Ua.a_2.COROUTINE_SUSPENDED;
        h2.a_2.i0(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // A null key throws here, because ConcurrentHashMap rejects null keys.
        db.k_2 callback = (db.k_2) concurrentHashMap.get(key);
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
        // The entry is removed even when no callback was found, so a later notification for this
        // key finds nothing.
        concurrentHashMap.remove(key);
        return y_2.a;
    }

}
