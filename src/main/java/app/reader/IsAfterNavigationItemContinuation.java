package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class IsAfterNavigationItemContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsAfterNavigationItemContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem selects the navigation-item isAfter; the
      // awaited value reaches it through this.result, not the argument.
      Object outcome = this.owner.isAfter((ReaderPublicationNavigationItem)null, (Continuation2)this);
      return outcome;
   }
}
