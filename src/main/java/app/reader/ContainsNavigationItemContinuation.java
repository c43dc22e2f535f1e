/*
 * Holds the resumption state for the ReaderPublicationNavigationItem overload of
 * PublicationContentLocation.contains. Resuming stores the incoming value, sets the sign bit of
 * resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem;

public final class ContainsNavigationItemContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public ContainsNavigationItemContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // Without the cast, the call with null would be ambiguous between the two contains
      // overloads.
      Object outcome = this.owner.contains((ReaderPublicationNavigationItem)null, (Continuation)this);
      return outcome;
   }
}
