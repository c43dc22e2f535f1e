/*
 * Holds the suspension state for PositionLocatorMapper.fetchLocatorFromPosition. Resuming stores
 * the incoming value, flags resumeState and calls fetchLocatorFromPosition again with null and
 * this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchLocatorFromPositionContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchLocatorFromPositionContinuation(PositionLocatorMapper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit without changing the lower bits; for example, 2 becomes -2147483646.
      this.resumeState |= Integer.MIN_VALUE;
      Object outcome = this.owner.fetchLocatorFromPosition(null, this);
      return outcome;
   }
}
