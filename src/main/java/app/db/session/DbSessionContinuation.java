/*
 * Continuation state for a suspending call on SessionDelegate, keeping the result it was resumed
 * with, a state label, and the statement and delegate that must live across the suspension.
 */
package app.db.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.sql.SqlStatement;

public final class DbSessionContinuation extends ContinuationImpl {
    public final SessionDelegate owner;
    public Object result;
    public int label;
    public SqlStatement connection;
    public SessionDelegate delegate;

    public DbSessionContinuation(SessionDelegate owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set while the low bits keep the state, so owner.resume gets the state
        // and a flag marking a resumption.
        label |= Integer.MIN_VALUE;
        return owner.resume(null, null, this);
    }
}
