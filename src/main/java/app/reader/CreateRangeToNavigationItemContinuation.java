/*
 * Holds the suspension state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.createRangeTo. When resumed, it saves the incoming value, flags
 * resumeState and calls that overload again, passing this object as the continuation.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class CreateRangeToNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CreateRangeToNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem keeps overload resolution on the
      // navigation-item variant of createRangeTo.
      Object outcome = this.owner.createRangeTo((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
