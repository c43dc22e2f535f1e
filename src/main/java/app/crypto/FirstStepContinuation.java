/*
 * Resumes BookBranchSource.loadFirstStep after a suspension. It stores the resumed value, sets bit
 * 31 of label, and calls loadFirstStep again with itself. A suspended marker is passed up
 * unchanged, and any completed value is wrapped in a ResultUtils.
 */
package app.crypto;

import app.bookbranch.BookBranchSource;

import app.result.ResultUtils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Continuation for BookBranchSource.loadFirstStep
public final class FirstStepContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final BookBranchSource owner;

    public FirstStepContinuation(BookBranchSource owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // ORing with Integer.MIN_VALUE sets bit 31 and keeps the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;

        Object prepareResult = owner.loadFirstStep(null, this);
        if (prepareResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return prepareResult;
        }

        // Wrap the completed value
        return new ResultUtils(prepareResult);
    }
}
