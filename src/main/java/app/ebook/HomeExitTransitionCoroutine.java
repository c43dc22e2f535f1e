/*
 * Suspend lambda that, in a given coroutine scope, launches a HideViewCoroutine for its
 * HomeFragment and Transition, then completes with Unit. create binds a copy of the captured
 * fragment and transition to the scope it receives, and invoke runs that copy's body directly. Any
 * exception from the launch call is caught and dropped, so leaving the home screen is not
 * interrupted by it.
 */
package app.ebook;

import android.transition.Transition;

import com.quaredex.book.ui.fragments.HomeFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import room.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

public final class HomeExitTransitionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Filled by create and cast to CoroutineScope in invokeSuspend; any other type fails with
     * ClassCastException.
     */
    public Object scope;
    public final HomeFragment fragment;
    public final Transition transition;

    public HomeExitTransitionCoroutine(HomeFragment homeFragment, Transition transition, Continuation completion) {
        super(2, completion);
        this.fragment = homeFragment;
        this.transition = transition;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HomeExitTransitionCoroutine coroutine = new HomeExitTransitionCoroutine(this.fragment, this.transition, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeExitTransitionCoroutine coroutine = (HomeExitTransitionCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body always ends by returning Unit without suspending, so calling invokeSuspend
        // inline is enough.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here before any launch.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            // Nothing waits for the launched coroutine; this lambda finishes right after the call.
            CoroutineLauncher.launch(coroutineScope, null, null, new HideViewCoroutine(this.fragment, this.transition), 3);
        } catch (Exception ignored) {
        }

        return Unit.INSTANCE;
    }
}
