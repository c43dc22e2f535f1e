/*
 * Coroutine body that, once run with a scope value, adds the owner as an observer of the owner's
 * lifecycle, or cancels the scope context element stored under nb.z_2.b. create builds a fresh
 * instance for the same owner and stores the scope in e. invoke runs create and then
 * invokeSuspend, and always returns Unit.
 */
package androidx.lifecycle;

import room.f0_2;

public final class p_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object e;
    public final q_2 f;

    public p_2(q_2 scopeOwner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        f = scopeOwner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        p_2 action = new p_2(f, continuation);
        action.e = value;
        return action;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        p_2 action = (p_2) create((room.B_2) first, (kotlin.coroutines.Continuation) second);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        room.B_2 scope = (room.B_2) this.e;
        q_2 owner = this.f;
        Lifecycle lifecycle = owner.a;
        // State compares by enum order, and only DESTROYED sits below INITIALIZED, so only a
        // destroyed lifecycle takes the cancel branch.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycle.addObserver(owner);
        } else {
            f0_2 job = (f0_2) scope.getCoroutineContext().get(nb.z_2.b);
            // A context without that element skips the cancel and just returns Unit.
            if (job != null) {
                job.cancel(null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
