package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class EqualsNavigationItemContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public EqualsNavigationItemContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Though this handles a navigation item, it calls equalsLocator; the
      // ReaderPublicationNavigationItem cast selects that overload over the SimpleLocatorData one.
      Object outcome = this.owner.equalsLocator((ReaderPublicationNavigationItem)null, (Continuation2)this);
      return outcome;
   }
}
