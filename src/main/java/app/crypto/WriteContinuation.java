package app.crypto;

import app.navigation.NavigationMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for NavigationMapper.mapItems
public final class WriteContinuation extends ContinuationImpl {

    // Instance whose suspend call this continuation resumes
    public final NavigationMapper owner;

    // Result passed in on resume
    public Object result;

    public int label;

    // Stores owner and passes completion to the superclass
    public WriteContinuation(NavigationMapper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.mapItems(null, null, null, this);
    }
}
