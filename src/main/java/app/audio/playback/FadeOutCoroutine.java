package app.audio.playback;

import Na.y_2;

import com.quaredex.nfxlib.utils.AudioSession;

import room.B_2;

/**
 * Coroutine body that calls session.fadeOut(duration) once and completes without suspending.
 */
public final class FadeOutCoroutine extends Va.i_2 implements db.o_2 {
    public final AudioSession session;
    public final int duration;

    public FadeOutCoroutine(AudioSession audioSession, int duration, Ta.c_2 completion) {
        super(2, completion);
        this.session = audioSession;
        this.duration = duration;
    }

    @Override
    public final Ta.c_2 create(Object value, Ta.c_2 completion) {
        // Each start gets a new instance with the same session and duration, so repeated runs
        // share no state.
        return new FadeOutCoroutine(this.session, this.duration, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FadeOutCoroutine) create((B_2) scope, (Ta.c_2) completion)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ua.a_2 suspended = Ua.a_2.COROUTINE_SUSPENDED;
        h2.a_2.i0(result);
        this.session.fadeOut(this.duration);
        return y_2.a;
    }

}
