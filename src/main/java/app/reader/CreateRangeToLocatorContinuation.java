package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import locator.SimpleLocatorData;

public final class CreateRangeToLocatorContinuation extends InterceptableContinuation {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CreateRangeToLocatorContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The SimpleLocatorData cast selects the locator createRangeTo overload; a navigation-item
      // overload also exists, so an uncast null would not compile.
      Object outcome = this.owner.createRangeTo((SimpleLocatorData)null, (Continuation2)this);
      return outcome;
   }
}
