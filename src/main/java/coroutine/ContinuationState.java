/*
 * Suspension state for FetchNavigationItemReferencesAdapter.fetch. The fields hold fetch's working
 * values across suspensions, and invokeSuspend stores the resumed result and re-enters fetch with
 * this object.
 */
package coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import progress.ProgressTracker;

import java.util.Iterator;
import java.util.Map;

public final class ContinuationState extends ContinuationImpl {

    public Object result;
    public CoroutineNode node;
    public ProgressTracker tracker;
    public Map map;
    public Iterator iterator;
    public Map resultMap;
    public Object current;
    public int label;
    public final FetchNavigationItemReferencesAdapter adapter;

    public ContinuationState(FetchNavigationItemReferencesAdapter fetchNavigationItemReferencesAdapter, ContinuationImpl interceptableContinuation) {
        super(interceptableContinuation);
        this.adapter = fetchNavigationItemReferencesAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume of this saved state; the other
        // bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.adapter.fetch(this);
    }
}
