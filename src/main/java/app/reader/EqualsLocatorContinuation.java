/*
 * Holds the resumption state for the SimpleLocatorData overload of
 * PublicationContentLocation.equalsLocator. invokeSuspend saves the incoming value, flags
 * resumeState and calls that overload again with this object.
 */
package app.reader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import locator.SimpleLocatorData;

public final class EqualsLocatorContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final PublicationContentLocation owner;

   public EqualsLocatorContinuation(PublicationContentLocation owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeState |= Integer.MIN_VALUE;
      // The cast on null is what steers the call to the SimpleLocatorData overload of
      // equalsLocator.
      Object outcome = this.owner.equalsLocator((SimpleLocatorData)null, (Continuation)this);
      return outcome;
   }
}
