/*
 * Holds the suspension state for the ReaderPublicationNavigationItem overload of
 * PositionLocatorMapper.fetchPositionFromLocator. Resuming records the value, sets the sign bit of
 * resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class FetchPositionFromNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchPositionFromNavigationItemContinuation(PositionLocatorMapper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // This calls fetchPositionFromLocator, not a separately named method; the cast on null is
      // what selects the navigation-item overload.
      Object outcome = this.owner.fetchPositionFromLocator((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
