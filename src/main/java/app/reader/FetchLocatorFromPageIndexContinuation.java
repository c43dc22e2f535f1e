/*
 * Holds the suspension state for PositionLocatorMapper.fetchLocatorFromPageIndex. On resume it
 * records the value and calls the method again with 0 for the page index and this object as the
 * continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchLocatorFromPageIndexContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchLocatorFromPageIndexContinuation(PositionLocatorMapper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The 0 fills the int parameter slot; the call then has this object's saved state to work
      // from.
      Object outcome = this.owner.fetchLocatorFromPageIndex(0, this);
      return outcome;
   }
}
