/*
 * Coroutine body that fades out one audio session over a fixed duration, holds no scope, and
 * returns Unit once fadeOut returns.
 */
package app.audio.playback;

import kotlin.Unit;

import com.quaredex.nfxlib.utils.AudioSession;

import kotlinx.coroutines.CoroutineScope;

public final class FadeOutCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AudioSession session;
    public final int duration;

    public FadeOutCoroutine(AudioSession audioSession, int duration, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.session = audioSession;
        this.duration = duration;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // The value argument is dropped because the body needs only the captured session and
        // duration, so each run gets a new instance that shares the same session.
        return new FadeOutCoroutine(this.session, this.duration, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FadeOutCoroutine) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Runs without suspending; any exception from fadeOut propagates out of the coroutine
        // instead of producing Unit.
        this.session.fadeOut(this.duration);
        return Unit.INSTANCE;
    }

}
