package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import locator.SimpleLocatorData;

public final class FetchPositionFromLocatorContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PositionLocatorMapper owner;

   public FetchPositionFromLocatorContinuation(PositionLocatorMapper owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The null is cast to SimpleLocatorData to pick the locator overload of
      // fetchPositionFromLocator, not the navigation-item one.
      Object outcome = this.owner.fetchPositionFromLocator((SimpleLocatorData)null, (Continuation2)this);
      return outcome;
   }
}
