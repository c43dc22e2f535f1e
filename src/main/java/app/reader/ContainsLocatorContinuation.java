package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import locator.SimpleLocatorData;

public final class ContainsLocatorContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public ContainsLocatorContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The SimpleLocatorData cast resolves null to the locator contains overload; without it the
      // call would be ambiguous and fail to compile.
      Object outcome = this.owner.contains((SimpleLocatorData)null, (Continuation2)this);
      return outcome;
   }
}
