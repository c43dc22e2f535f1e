/*
 * Resumes BookBranchSource.loadSecondStep in the same way: it saves the resumed value, sets bit 31
 * of label, and calls back into loadSecondStep with itself. COROUTINE_SUSPENDED is returned as is,
 * and any other result is wrapped in a ResultUtils.
 */
package app.crypto;

import app.bookbranch.BookBranchSource;

import app.result.ResultUtils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation for BookBranchSource.loadSecondStep
public final class SecondStepContinuation extends ContinuationImpl {

    public final BookBranchSource owner;

    public Object result;

    public int label;

    // Stores owner and passes completion to the superclass
    public SecondStepContinuation(BookBranchSource owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object prepareResult = owner.loadSecondStep(null, this);
        // The suspended marker must not be wrapped, because the caller detects suspension by
        // comparing references.
        if (prepareResult == CoroutineSingletons.COROUTINE_SUSPENDED) return prepareResult;
        return new ResultUtils(prepareResult);
    }
}
