package app.audio.playback;

import Na.y_2;

import java.util.concurrent.ConcurrentHashMap;

import room.B_2;

/**
 * Counterpart of NotifyTrueCoroutine: hands Boolean.FALSE to the callback stored under key, then
 * forgets it.
 */
public final class NotifyFalseCoroutine extends Va.i_2 implements db.o_2 {
    public final String key;

    public NotifyFalseCoroutine(String key, Ta.c_2 continuation) {
        super(2, continuation);
        this.key = key;
    }

    @Override
    public final Ta.c_2 create(Object value, Ta.c_2 completion) {
        return new NotifyFalseCoroutine(this.key, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((NotifyFalseCoroutine) create((B_2) scope, (Ta.c_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ua.a_2 suspended = Ua.a_2.COROUTINE_SUSPENDED;
        h2.a_2.i0(result);
        InitializeContinuation instance = InitializeContinuation.INSTANCE;
        ConcurrentHashMap concurrentHashMap = InitializeContinuation.callbacks;
        String key = this.key;
        // A missing entry means nothing is invoked. A null key throws, since ConcurrentHashMap
        // refuses null lookups.
        db.k_2 callback = (db.k_2) concurrentHashMap.get(key);
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
        // The key is removed after invoking, so each registered callback is notified at most once.
        concurrentHashMap.remove(key);
        return y_2.a;
    }

}
