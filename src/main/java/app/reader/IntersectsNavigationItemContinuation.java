package app.reader;

import app.continuation.InterceptableContinuation;
import app.coroutines.Continuation2;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class IntersectsNavigationItemContinuation extends InterceptableContinuation {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IntersectsNavigationItemContinuation(PublicationContentLocation owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The ReaderPublicationNavigationItem cast chooses the navigation-item intersects overload;
      // the item argument is null on every resume through this continuation.
      Object outcome = this.owner.intersects((ReaderPublicationNavigationItem)null, (Continuation2)this);
      return outcome;
   }
}
