/*
 * Holds the resumption state for the SimpleLocatorData overload of
 * PublicationContentLocation.isBefore. Resuming saves the incoming value, flags resumeState and
 * calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class IsBeforeLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public IsBeforeLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null picks the locator overload of isBefore over the navigation-item one.
      Object outcome = this.owner.isBefore((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
