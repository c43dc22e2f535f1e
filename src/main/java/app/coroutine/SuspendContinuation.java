package app.coroutine;

import app.coroutines.CoroutineContext;

import app.coroutines.Continuation2;

import app.continuation.InterceptableContinuation;

import app.util.CoroutineUtils;

// Checks the incoming result for a failure and passes it through unchanged
public final class SuspendContinuation extends InterceptableContinuation {

    // Constructor delegates to InterceptableContinuation(Continuation2, CoroutineContext)
    public SuspendContinuation(Continuation2 completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public Object invokeSuspend(Object rawResult) {
        // Throws if rawResult holds a failure
        CoroutineUtils.throwOnFailure(rawResult);

        return rawResult;
    }
}
