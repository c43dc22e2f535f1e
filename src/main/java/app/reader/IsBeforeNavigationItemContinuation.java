/*
 * Holds the resumption state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.isBefore. invokeSuspend stores the incoming value, sets the sign bit
 * of resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class IsBeforeNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsBeforeNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Casting null to ReaderPublicationNavigationItem keeps the call on the navigation-item
      // overload of isBefore.
      Object outcome = this.owner.isBefore((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
