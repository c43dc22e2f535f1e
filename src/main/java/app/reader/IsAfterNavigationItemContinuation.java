/*
 * Holds the resumption state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.isAfter. invokeSuspend records the incoming value, sets the sign bit
 * of resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class IsAfterNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsAfterNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem is what routes this call to the
      // navigation-item overload of isAfter.
      Object outcome = this.owner.isAfter((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
