package app.crypto;

import app.navigation.NavigationMapper;

import app.continuation.InterceptableContinuation;

// Continuation for NavigationMapper.mapItems
public final class WriteContinuation extends InterceptableContinuation {

    // Instance whose suspend call this continuation resumes
    public final NavigationMapper owner;

    // Result passed in on resume
    public Object result;

    public int label;

    // Stores owner and passes completion to the superclass
    public WriteContinuation(NavigationMapper owner, InterceptableContinuation completion) {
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
