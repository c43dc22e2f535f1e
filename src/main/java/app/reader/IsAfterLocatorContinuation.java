/*
 * Holds the resumption state for the SimpleLocatorData overload of
 * PublicationContentLocation.isAfter. Resuming stores the incoming value, flags resumeState and
 * calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class IsAfterLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsAfterLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null selects the locator variant of isAfter rather than the navigation-item
      // variant.
      Object outcome = this.owner.isAfter((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
