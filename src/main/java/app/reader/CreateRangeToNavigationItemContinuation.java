package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class CreateRangeToNavigationItemContinuation extends InterceptableContinuation {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CreateRangeToNavigationItemContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem picks the navigation-item createRangeTo;
      // on resume the item argument is always null, so the item cannot be read from it.
      Object outcome = this.owner.createRangeTo((ReaderPublicationNavigationItem)null, (Continuation2)this);
      return outcome;
   }
}
