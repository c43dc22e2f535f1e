package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import locator.SimpleLocatorData;

public final class IsBeforeLocatorContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsBeforeLocatorContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Without the SimpleLocatorData cast the null argument would match both isBefore overloads
      // and the call would not compile.
      Object outcome = this.owner.isBefore((SimpleLocatorData)null, (Continuation2)this);
      return outcome;
   }
}
