/*
 * Holds the suspension state for the SimpleLocatorData overload of
 * PositionLocatorMapper.fetchPositionFromLocator. invokeSuspend saves the incoming value, flags
 * resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class FetchPositionFromLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchPositionFromLocatorContinuation(PositionLocatorMapper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null picks the locator overload of fetchPositionFromLocator, since a
      // navigation-item overload shares the name.
      Object outcome = this.owner.fetchPositionFromLocator((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
