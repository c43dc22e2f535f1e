package app.coroutine;

import app.coroutines.Continuation2;

import app.continuation.LambdaContinuation;

import app.util.CoroutineUtils;

// Checks the incoming result for a failure and passes it through unchanged
public final class ResultContinuation extends LambdaContinuation {

    // Constructor delegates to LambdaContinuation(Continuation2)
    public ResultContinuation(Continuation2 completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object rawResult) {
        CoroutineUtils.throwOnFailure(rawResult);
        return rawResult;
    }
}
