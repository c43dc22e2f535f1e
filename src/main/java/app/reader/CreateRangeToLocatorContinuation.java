/*
 * Holds the suspension state for the SimpleLocatorData overload of
 * PublicationContentLocation.createRangeTo. invokeSuspend records the resumed value, sets the sign
 * bit of resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class CreateRangeToLocatorContinuation extends ContinuationImpl {
   public Object result;
   public PublicationContentLocation pendingOwner;
   public int resumeState;
   public final PublicationContentLocation owner;

   public CreateRangeToLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null selects the locator overload of createRangeTo rather than the
      // navigation-item overload.
      Object outcome = this.owner.createRangeTo((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
