package app.coroutine;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.ResultKt;

// Checks the incoming result for a failure and passes it through unchanged
public final class SuspendContinuation extends ContinuationImpl {

    // Constructor delegates to ContinuationImpl(Continuation, CoroutineContext)
    public SuspendContinuation(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public Object invokeSuspend(Object rawResult) {
        // Throws if rawResult holds a failure
        ResultKt.throwOnFailure(rawResult);

        return rawResult;
    }
}
