package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.ResultKt;

// Checks the incoming result for a failure and passes it through unchanged
public final class ResultContinuation extends RestrictedContinuationImpl {

    // Constructor delegates to RestrictedContinuationImpl(Continuation)
    public ResultContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object rawResult) {
        ResultKt.throwOnFailure(rawResult);
        return rawResult;
    }
}
